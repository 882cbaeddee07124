/*
 * Screen that shows four reward boxes, the box currently being worked toward and a grid of
 * recommended tasks. onCreate binds every view and then builds a CylaTiaPresenter around this
 * activity, and each onResume asks that presenter to load. The three show methods switch between
 * the loading, network-error and content panels. bindData redraws the box row, the current-box
 * button and the recommendation grid from one CylaTiaModelBean, and it resets its own leftovers so
 * it can run again on each reload.
 */
package com.obrevel.sdk.daily_sign;

import ui.toast.StringUtil;
import app.common.SdkBaseActivity;
import app.common.HttpApi;
import app.search.SearchTaskAdapter;
import app.cylatia.ui.CylaTiaPresenter;
import app.cylatia.ui.CylaTiaClickListener;
import app.cylatia.ui.BoxHintClickListener;
import app.image.ImageLoader;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import java.util.ArrayList;

public class CylaTiaActivity extends SdkBaseActivity implements View.OnClickListener, HttpApi {

    public View loadingView;
    public View successLayout;
    public View netErrorLayout;
    public View failButton;
    public View topBgLayout;
    public View handView;
    public TextView currentBoxName;
    public TextView currentBoxButton;
    public View currentBoxImage;
    public View mostView;
    public TextView progressText;

    public View recommendLayout;
    public RecyclerView recommendView;
    /**
     * Created with the field so the RecyclerView can take it in onCreate before any data exists;
     * bindData later hands it the recommended tasks.
     */
    public SearchTaskAdapter adapter = new SearchTaskAdapter();

    public View box1Image;
    public View box2Image;
    public View box3Image;
    public View box4Image;
    public TextView box1Text;
    public TextView box2Text;
    public TextView box3Text;
    public TextView box4Text;

    /**
     * True until the first onResume has called loadData, so only that call passes true and later
     * resumes pass false.
     */
    public boolean firstLoad = true;    //是否首次load

    public CylaTiaPresenter presenter;

    /**
     * Builds an explicit intent for this screen; the caller is the one that starts it.
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, CylaTiaActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_daily_sign);
        StringUtil.setStatusBarColor(this, R.color.transparent);
        StringUtil.setLightStatusBar(this, false);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        this.loadingView = this.findViewById(R.id.loading_progressBar);
        this.netErrorLayout = this.findViewById(R.id.net_err_lay);
        this.successLayout = this.findViewById(R.id.success_lay);
        this.topBgLayout = this.findViewById(R.id.layout_top_bg);
        this.handView = this.findViewById(R.id.symbol_hand);
        this.recommendLayout = this.findViewById(R.id.layout_recommend);

        // Shifts the top background's content down by the status bar height, since the status bar
        // color is set transparent above.
        this.topBgLayout.setPadding(0, StringUtil.getStatusBarHeight(), 0, 0);

        this.box1Image = this.findViewById(R.id.iv_box1);
        this.box2Image = this.findViewById(R.id.iv_box2);
        this.box3Image = this.findViewById(R.id.iv_box3);
        this.box4Image = this.findViewById(R.id.iv_box4);

        this.box1Text = this.findViewById(R.id.tv_box1);
        this.box2Text = this.findViewById(R.id.tv_box2);
        this.box3Text = this.findViewById(R.id.tv_box3);
        this.box4Text = this.findViewById(R.id.tv_box4);

        this.currentBoxName = this.findViewById(R.id.tv_current_box_name);
        this.currentBoxButton = this.findViewById(R.id.btn_current_box);
        this.mostView = this.findViewById(R.id.symbol_most);
        this.progressText = this.findViewById(R.id.tv_progress);
        this.currentBoxImage = this.findViewById(R.id.iv_current_box);

        this.failButton = this.findViewById(R.id.fail_btn);
        this.failButton.setOnClickListener(this);

        this.recommendView = this.findViewById(R.id.rv_recommend);
        // Recommended tasks are laid out four per row.
        this.recommendView.setLayoutManager(new GridLayoutManager(this, 4));
        this.recommendView.setAdapter(this.adapter);

        // Built last, after every view field is assigned, with this activity passed in.
        this.presenter = new CylaTiaPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from another screen; firstLoad is cleared
        // only after the call, so the first call sees true.
        this.presenter.loadData(this.firstLoad);
        this.firstLoad = false;
    }

    /**
     * Each show method leaves exactly one of the loading, error and content panels visible and
     * hides the other two.
     */
    public void showLoadingView() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.netErrorLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.GONE);
    }

    public void showNetErrorView() {
        this.loadingView.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.VISIBLE);
        this.successLayout.setVisibility(View.GONE);
    }

    public void showSuccessView() {
        this.loadingView.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            this.finish();
        } else if (id == R.id.fail_btn) {
            // Retry from the error panel reloads with true, the same flag the first load uses.
            this.presenter.loadData(true);
        }
    }

    /**
     * 展示数据
     */
    public void bindData(CylaTiaModelBean bean) {
        ArrayList<CylaTiaBoxBean> boxList = bean.sign_list;
        // Boxes are read by fixed index 0 to 3. With fewer than four entries, get throws and the
        // catch logs it; boxes from that index on keep their previous image and text, and the rest
        // of the method still runs.
        try {
            CylaTiaBoxBean tempBean;

            //铜宝箱
            tempBean = boxList.get(0);
            // A claimed box shows its open image and its reward. Otherwise it shows the closed
            // image with the "可打开" label once complete_amount has reached require_amount, or else
            // the required count, so require_amount 3 reads "3个任务".
            if (tempBean.isGainedState()) {
                this.box1Image.setBackgroundResource(R.mipmap.punch_progress_copper_open);
                this.box1Text.setText(tempBean.reward);
            } else {
                this.box1Image.setBackgroundResource(R.mipmap.punch_progress_copper_close);
                if (tempBean.isCanOpenState()) {
                    this.box1Text.setText("可打开");
                } else {
                    this.box1Text.setText(tempBean.require_amount + "个任务");
                }
            }

            //银宝箱
            tempBean = boxList.get(1);
            if (tempBean.isGainedState()) {
                this.box2Image.setBackgroundResource(R.mipmap.punch_progress_silver_open);
                this.box2Text.setText(tempBean.reward);
            } else {
                this.box2Image.setBackgroundResource(R.mipmap.punch_progress_silver_close);
                if (tempBean.isCanOpenState()) {
                    this.box2Text.setText("可打开");
                } else {
                    this.box2Text.setText(tempBean.require_amount + "个任务");
                }
            }

            //金宝箱
            tempBean = boxList.get(2);
            if (tempBean.isGainedState()) {
                this.box3Image.setBackgroundResource(R.mipmap.punch_progress_gold_open);
                this.box3Text.setText(tempBean.reward);
            } else {
                this.box3Image.setBackgroundResource(R.mipmap.punch_progress_gold_close);
                if (tempBean.isCanOpenState()) {
                    this.box3Text.setText("可打开");
                } else {
                    this.box3Text.setText(tempBean.require_amount + "个任务");
                }
            }

            //钻宝箱
            tempBean = boxList.get(3);
            if (tempBean.isGainedState()) {
                this.box4Image.setBackgroundResource(R.mipmap.punch_progress_diamonds_open);
                this.box4Text.setText(tempBean.reward);
            } else {
                this.box4Image.setBackgroundResource(R.mipmap.punch_progress_diamonds_close);
                if (tempBean.isCanOpenState()) {
                    this.box4Text.setText("可打开");
                } else {
                    this.box4Text.setText(tempBean.require_amount + "个任务");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because bindData can run again on reload, the button listener, hand pointer and
        // most-marker are reset here. Without this, the button could keep a listener from an
        // earlier bind, and the all-claimed branch never sets a new one.
        this.currentBoxButton.setOnClickListener(null);    //清空上次可能存在的点击事件
        this.mostView.setVisibility(View.INVISIBLE);
        this.handView.setVisibility(View.GONE);

        //当前未领奖的宝箱
        CylaTiaBoxBean currentBox = bean.getCurrentBox();
        // currentBox is the first box in list order not yet claimed; for complete_amount 2 and
        // require_amount 5 the progress line reads "任务进度2/5个".
        if (currentBox != null) { //还有宝箱未领取
            this.currentBoxName.setText(currentBox.box_name);
            this.progressText.setText(StringUtils.toBuilder("任务进度")
                    .append(currentBox.complete_amount).append("/").append(currentBox.require_amount).append("个")
                    .toString());
            ImageLoader.getInstance().display(currentBox.img_url, this.currentBoxImage);

            // Once the count is met, the hand shows and the button text is "打开" plus the box name,
            // with a CylaTiaClickListener; before that, the marker shows, the button lists the
            // reward, and BoxHintClickListener receives the box.
            if (currentBox.isCanOpenState()) { //已可打开
                this.handView.setVisibility(View.VISIBLE);
                this.currentBoxButton.setText(StringUtils.toBuilder("打开")
                        .append(currentBox.box_name).toString());
                this.currentBoxButton.setOnClickListener(new CylaTiaClickListener(this));
            } else { //可提示
                this.mostView.setVisibility(View.VISIBLE);
                this.currentBoxButton.setText(StringUtils.toBuilder("奖励")
                        .append(currentBox.reward).toString());
                this.currentBoxButton.setOnClickListener(new BoxHintClickListener(this, currentBox));
            }

        } else { //最后一个宝箱，显示特殊状态
            // Every box is claimed, so the last box's image is shown and the button keeps the null
            // listener set above.
            CylaTiaBoxBean lastBox = bean.getLastBox();
            ImageLoader.getInstance().display(lastBox.img_url, this.currentBoxImage);
            this.currentBoxButton.setText("今日宝箱已开完");
        }


        //相关推荐
        if (bean.haveRecommendTask()) {
            this.recommendLayout.setVisibility(View.VISIBLE);
            this.adapter.setTasks(bean.recommend_list);
        } else {
            this.recommendLayout.setVisibility(View.GONE);
        }
    }
}
