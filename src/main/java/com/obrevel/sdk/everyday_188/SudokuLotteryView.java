/*
 * Shows a balance header above eight prize cells inside a FrameLayout and runs a timed selection
 * animation across them. Each constructor inflates the layout and caches every label and cell
 * view. setLotteryData then stores the prize list and writes the first eight amounts into the
 * cells. playAnimation drives a ValueAnimator whose updates go to a SudokuAnimationListener, which
 * receives this view, the target result, the animator itself and the callback. setLotteryData must
 * run before any index lookup, since the prize list stays null until then.
 */
package com.obrevel.sdk.everyday_188;

import ui.toast.StringUtil;
import everyday188.ui.SudokuAnimationListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.http.OnResult;

import java.util.List;

public class SudokuLotteryView extends FrameLayout {
    /**
     * Balance value and its subtitle; both are hidden together when no balance is given, and
     * noBalanceText shows in their place.
     */
    public TextView balanceText;
    public TextView balanceSubText;
    public TextView noBalanceText;
    /**
     * Amount labels for cells one to eight; index i in setLotteryData writes to amountText(i+1).
     */
    public TextView amountText1;
    public TextView amountText2;
    public TextView amountText3;
    public TextView amountText4;
    public TextView amountText5;
    public TextView amountText6;
    public TextView amountText7;
    public TextView amountText8;

    /**
     * Cell containers that setItemAlpha addresses by index 0 to 7 as item1View to item8View; they
     * are dimmed and given backgrounds as a group.
     */
    public View item1View;
    public View item2View;
    public View item3View;
    public View item4View;
    public View item5View;
    public View item6View;
    public View item7View;
    public View item8View;
    /**
     * The full prize list from setLotteryData, kept for lookups by index; null until that call.
     */
    public List<LotteryBean> lotteryBeans;

    public SudokuLotteryView(Context context) {
        super(context);
        initViews();
    }

    public SudokuLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SudokuLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // Accessors used by the animation listener
    public static void highlightItem(SudokuLotteryView view, int index) {
        view.setItemAlpha(index);
    }

    public static LotteryBean getLotteryBean(SudokuLotteryView view, int index) {
        // Throws if setLotteryData has not run, because the list is still null, or if index falls
        // outside the list.
        return view.lotteryBeans.get(index);
    }

    /**
     * 设置余额字体颜色
     */
    public void setBalanceColor(int color) {
        balanceText.setTextColor(color);
        balanceSubText.setTextColor(color);
    }

    /**
     * 设置余额副标题
     */
    public void setBalanceSub(String balanceSub) {
        balanceSubText.setText(balanceSub);
    }

    /**
     * 设置子item背景
     */
    public void setItemBg(int res) {
        item1View.setBackgroundResource(res);
        item2View.setBackgroundResource(res);
        item3View.setBackgroundResource(res);
        item4View.setBackgroundResource(res);
        item5View.setBackgroundResource(res);
        item6View.setBackgroundResource(res);
        item7View.setBackgroundResource(res);
        item8View.setBackgroundResource(res);
    }

    public final void initViews() {
        // The layout is inflated with attachToRoot false and added afterward, so its root becomes
        // one child of this FrameLayout. Passing this as the parent still supplies the layout
        // params. Every lookup finishes before the constructor returns, so the fields are set
        // whichever of the three constructors is used.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.obrevel_sudoku_lottery_lay, this, false);
        balanceText = rootView.findViewById(R.id.tv_balance);
        balanceSubText = rootView.findViewById(R.id.tv_balance_sub);
        noBalanceText = rootView.findViewById(R.id.tv_no_balance);
        amountText1 = rootView.findViewById(R.id.tv1);
        amountText2 = rootView.findViewById(R.id.tv2);
        amountText3 = rootView.findViewById(R.id.tv3);
        amountText4 = rootView.findViewById(R.id.tv4);
        amountText5 = rootView.findViewById(R.id.tv5);
        amountText6 = rootView.findViewById(R.id.tv6);
        amountText7 = rootView.findViewById(R.id.tv7);
        amountText8 = rootView.findViewById(R.id.tv8);
        item1View = rootView.findViewById(R.id.item1);
        item2View = rootView.findViewById(R.id.item2);
        item3View = rootView.findViewById(R.id.item3);
        item4View = rootView.findViewById(R.id.item4);
        item5View = rootView.findViewById(R.id.item5);
        item6View = rootView.findViewById(R.id.item6);
        item7View = rootView.findViewById(R.id.item7);
        item8View = rootView.findViewById(R.id.item8);
        addView(rootView);
    }

    public void setLotteryData(String balance, List<LotteryBean> beanList) {
        this.lotteryBeans = beanList;
        // An empty balance swaps both balance labels for the no-balance text. Otherwise the
        // balance labels show and balance becomes the main text.
        if (StringUtil.isEmpty(balance)) {
            balanceText.setVisibility(GONE);
            balanceSubText.setVisibility(GONE);
            noBalanceText.setVisibility(VISIBLE);
        } else {
            balanceText.setVisibility(VISIBLE);
            balanceSubText.setVisibility(VISIBLE);
            noBalanceText.setVisibility(GONE);
            balanceText.setText(balance);
        }
        // Fills exactly eight cells. The list needs at least eight entries or get throws, and
        // entries past the eighth are stored but not shown. Example: i = 2 writes
        // beanList.get(2).amount into amountText3.
        for (int i = 0; i < 8; i++) {
            LotteryBean bean = beanList.get(i);
            switch (i) {
                case 0:
                    amountText1.setText(bean.amount);
                    break;
                case 1:
                    amountText2.setText(bean.amount);
                    break;
                case 2:
                    amountText3.setText(bean.amount);
                    break;
                case 3:
                    amountText4.setText(bean.amount);
                    break;
                case 4:
                    amountText5.setText(bean.amount);
                    break;
                case 5:
                    amountText6.setText(bean.amount);
                    break;
                case 6:
                    amountText7.setText(bean.amount);
                    break;
                case 7:
                    amountText8.setText(bean.amount);
                    break;
            }
        }
    }


    public void playAnimation(final String finalResult, final OnResult onResult) {
        // Thirty-two integer steps, 0 to 31, spread over 3000 ms with a linear interpolator, so
        // each step lasts about 97 ms (3000 / 31 intervals).
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
                13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // 线性变换
        valueAnimator.addUpdateListener(new SudokuAnimationListener(this, finalResult, valueAnimator, onResult));
        valueAnimator.start();
    }

    /**
     * 将所有item设为半透明
     */
    public static void dimItems(SudokuLotteryView view) {
        // Every cell drops to half opacity; following this with setItemAlpha leaves exactly one
        // cell fully opaque.
        view.item1View.setAlpha(0.5f);
        view.item2View.setAlpha(0.5f);
        view.item3View.setAlpha(0.5f);
        view.item4View.setAlpha(0.5f);
        view.item5View.setAlpha(0.5f);
        view.item6View.setAlpha(0.5f);
        view.item7View.setAlpha(0.5f);
        view.item8View.setAlpha(0.5f);
    }

    /**
     * 高亮指定位置的item
     */
    public final void setItemAlpha(int index) {
        // Only raises the chosen cell to full opacity and never lowers the others, so a cell lit
        // earlier stays lit unless dimItems runs first. Index 3 lights item4View; values outside 0
        // to 7 change nothing.
        switch (index) {
            case 0:
                item1View.setAlpha(1f);
                break;
            case 1:
                item2View.setAlpha(1f);
                break;
            case 2:
                item3View.setAlpha(1f);
                break;
            case 3:
                item4View.setAlpha(1f);
                break;
            case 4:
                item5View.setAlpha(1f);
                break;
            case 5:
                item6View.setAlpha(1f);
                break;
            case 6:
                item7View.setAlpha(1f);
                break;
            case 7:
                item8View.setAlpha(1f);
                break;
        }
    }
}
