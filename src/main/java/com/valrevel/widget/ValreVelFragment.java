/*
 * Shows the withdraw options that PayPresenter loads and sends the chosen one back for payment.
 * updatePayList rebuilds everything from the data: balances, coupon bar, one or two option lists,
 * then a default choice from the subclass. Both lists share one selectedItem, so picking in either
 * clears the other, and pay checks the selection, its notice and the gold balance before asking
 * the presenter.
 */
package com.valrevel.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alneto.base.BaseMVPFragment;
import com.alneto.base.list.GridDividerItemDecoration;
import com.alneto.utils.ToastUtils;
import com.valrevel.http.bean.PayData;
import com.valrevel.http.bean.PayItem;
import com.valrevel.http.bean.PayListData;
import com.valrevel.main.R;
import com.valrevel.widget.presenter.PayContract;
import com.valrevel.widget.presenter.PayPresenter;
import com.valrevel.widget.record.PayRecordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdraw tab base: the user's assets, the coupon progress and up to two lists of withdraw
 * options (one per pay type). Tapping an option selects it; the pay button asks for the
 * withdrawal of the selected option. Subclasses supply the list adapters and the default choice.
 */
public abstract class ValreVelFragment extends BaseMVPFragment<PayPresenter> implements PayContract.View, View.OnClickListener {

    /**
     * These coupon-bar views are not looked up in initWidget; updateQuanProgress uses them, so a
     * subclass must assign them before a list arrives.
     */
    protected ProgressBar quan_progress;
    protected TextView tv_for_progress;
    protected RelativeLayout tx_quan_right;
    protected RelativeLayout tx_prgress_area;
    protected View mid_list_line;
    protected TextView tv_gold_1;
    /**
     * Adapters from the latest list, null until one arrives; adapter_2 keeps its old value when a
     * list has no second type.
     */
    protected PayAdapter adapter_1;
    protected PayAdapter adapter_2;

    private TextView tv_gold;
    private TextView tv_cash;
    private TextView tv_quan;
    private TextView tv_pay_notice;
    private TextView pay_list_title_1;
    private TextView pay_list_title_2;
    private View pay_list_container_2;
    private RecyclerView pay_list_1;
    private RecyclerView pay_list_2;

    /**
     * Latest data from the presenter; notices and the gold check read it, so pay needs a list to
     * have arrived.
     */
    private PayListData payListData;
    /**
     * The one option chosen across both lists; null means nothing is chosen.
     */
    private PayItem selectedItem;

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        mid_list_line = getViewById(R.id.mid_list_line);
        tv_gold_1 = getViewById(R.id.tv_gold_1);
        tv_gold = getViewById(R.id.tv_gold);
        tv_cash = getViewById(R.id.tv_cash);
        tv_quan = getViewById(R.id.tv_quan);
        tv_pay_notice = getViewById(R.id.tv_pay_notice);
        pay_list_title_1 = getViewById(R.id.pay_list_title_1);
        pay_list_title_2 = getViewById(R.id.pay_list_title_2);
        pay_list_container_2 = getViewById(R.id.pay_list_container_2);
        pay_list_1 = getViewById(R.id.pay_list_1);
        pay_list_2 = getViewById(R.id.pay_list_2);
        // Only the pay button is wired here; option rows get their click listener in showList.
        getViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected PayPresenter bindPresenter() {
        return new PayPresenter();
    }

    @Override
    public void showError(int code) {

    }

    @Override
    public void updatePayList(PayListData data) {
        payListData = data;
        // A new list drops the old selection, which pointed at items no longer shown;
        // setSelectDefault chooses again at the end.
        selectedItem = null;
        tv_gold.setText("" + data.gold);
        tv_gold_1.setText("" + data.gold);
        tv_cash.setText(data.amount);
        tv_quan.setText("" + data.coupon);
        tv_pay_notice.setText("");
        updateQuanProgress(data);

        // Null pay_types counts as empty, and only the first two types are shown; any further type
        // is ignored.
        List<PayData> types = data.pay_types != null ? data.pay_types : new ArrayList<PayData>();
        PayData type_1 = types.size() > 0 ? types.get(0) : null;
        PayData type_2 = types.size() > 1 ? types.get(1) : null;
        pay_list_title_1.setText(type_1 != null ? type_1.title : "");
        adapter_1 = showList(pay_list_1, getAdapter_1(items(type_1)), items(type_1), 1);
        if (type_2 != null) {
            pay_list_container_2.setVisibility(View.VISIBLE);
            pay_list_title_2.setText(type_2.title);
            adapter_2 = showList(pay_list_2, getAdapter_2(items(type_2)), items(type_2), 2);
        } else {
            pay_list_container_2.setVisibility(View.GONE);
        }
        // The middle line shows only when the subclass allows it and a second list exists.
        mid_list_line.setVisibility(middleLineVisible() && type_2 != null ? View.VISIBLE : View.GONE);
        setSelectDefault();
    }

    private List<PayItem> items(PayData type) {
        // Null types and null item lists both become an empty list, so adapters never get null.
        return type != null && type.items != null ? type.items : new ArrayList<PayItem>();
    }

    /**
     * The coupon bar shows how far the coupons go towards the cheapest option that costs coupons.
     */
    private void updateQuanProgress(PayListData data) {
        // need stays 0 until an option costs coupons; the loop keeps the smallest positive cost,
        // so costs 0, 30 and 10 give 10.
        int need = 0;
        if (data.pay_types != null) {
            for (PayData type : data.pay_types) {
                for (PayItem item : items(type)) {
                    if (item.coupon > 0 && (need == 0 || item.coupon < need)) {
                        need = item.coupon;
                    }
                }
            }
        }
        // The coupon bar hides when the data lacks the coupon resource or no option costs coupons.
        if (!data.hasRes(PayListData.COUPON_ITEM_NAME) || need == 0) {
            tx_quan_right.setVisibility(View.GONE);
            tx_prgress_area.setVisibility(View.GONE);
            return;
        }
        // A null coupon count counts as 0.
        int coupon = data.coupon != null ? data.coupon : 0;
        tx_quan_right.setVisibility(View.VISIBLE);
        tx_prgress_area.setVisibility(View.VISIBLE);
        quan_progress.setMax(need);
        // Progress is capped at the maximum: 25 coupons against 10 needed fills the bar, while the
        // text reads "25/10".
        quan_progress.setProgress(Math.min(coupon, need));
        tv_for_progress.setText(coupon + "/" + need);
    }

    private PayAdapter showList(RecyclerView list, PayAdapter adapter, List<PayItem> items, final int listNo) {
        // Layout, decoration and click listener are set only when the adapter changes; the same
        // adapter just gets the new items.
        if (list.getAdapter() != adapter) {
            list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // The decoration is added once per list, so swapping adapters does not double the
            // spacing.
            if (list.getItemDecorationCount() == 0) {
                list.addItemDecoration(new GridDividerItemDecoration(getItemOffset()));
            }
            list.setAdapter(adapter);
            // listNo is captured so a click knows which adapter the position belongs to.
            adapter.setOnItemClickListener((a, view, position) -> clickItem(position, listNo));
        }
        adapter.replaceData(items);
        return adapter;
    }

    /**
     * Selects the option at position of list 1 or 2; the selection is shared by both lists.
     */
    protected void clickItem(int position, int listNo) {
        PayAdapter adapter = listNo == 1 ? adapter_1 : adapter_2;
        // Clicks on a missing adapter or an out-of-range position are ignored.
        if (adapter == null || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        // Both lists are cleared because only one option may be selected across them.
        unselect(adapter_1);
        unselect(adapter_2);
        selectedItem = adapter.getData().get(position);
        selectedItem.selected = true;
        tv_pay_notice.setText(selectedItem.noticeStr(payListData));
        // Both lists are redrawn so the old selection's row and the new one update.
        if (adapter_1 != null) {
            adapter_1.notifyDataSetChanged();
        }
        if (adapter_2 != null) {
            adapter_2.notifyDataSetChanged();
        }
    }

    private void unselect(PayAdapter adapter) {
        if (adapter != null) {
            for (PayItem item : adapter.getData()) {
                item.selected = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            pay();
        }
    }

    private void pay() {
        // Three checks run in order before any request: a selection, an empty notice, then enough
        // gold.
        if (selectedItem == null) {
            ToastUtils.show("请选择提现金额");
            return;
        }
        String notice = selectedItem.noticeStr(payListData);
        // A non-empty notice blocks the withdrawal and is shown as the reason.
        if (!notice.isEmpty()) {
            ToastUtils.show(notice);
            return;
        }
        if (!selectedItem.isGetCashByGold(payListData.gold, 0, 0)) {
            ToastUtils.show("金币不足");
            return;
        }
        // The presenter calls paySuccess and reloads the list when the server accepts.
        mPresenter.payStart(selectedItem);
    }

    @Override
    public void paySuccess() {
        ToastUtils.show("提现申请已提交");
    }

    protected void showPayRecord() {
        PayRecordDialog.showDialog();
    }

    protected abstract PayAdapter getAdapter_1(List<PayItem> categories);

    protected abstract PayAdapter getAdapter_2(List<PayItem> categories);

    /**
     * Picks the option selected when a list arrives.
     */
    protected abstract void setSelectDefault();

    /**
     * Space in px between the options of a list.
     */
    protected abstract int getItemOffset();

    protected abstract boolean middleLineVisible();
}
