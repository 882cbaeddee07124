/*
 * Shows a reward dialog for one TaskItem that arrives as an Intent extra, hosted as an Activity
 * (getDialog returns this). showHongbao stores the item under the key "taskItem", and initWidget
 * reads it back. initWidget then sets the title and content from task_reward_type, wires the open,
 * close and promote buttons, and reveals the close button after a configured delay. show requests
 * an interstitial with the item's inter ad show id and isFront true; closing requests another with
 * false. The dialog closes on the close button, on a non-zero showError code or on a
 * DismissRewardDialogEvent, and each dismiss stops the button animation.
 */
package com.prireto.hongbao.reward;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.base.BaseMvpDialog;
import com.alneto.events.DismissRewardDialogEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.IPromoteButtonShow;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.prireto.hongbao.reward.presenter.RewardDialogContract;
import com.prireto.hongbao.reward.presenter.RewardDialogPresenter;
import com.prireto.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RewardDialog extends BaseMvpDialog<RewardDialogPresenter> implements RewardDialogContract.View {

    private TaskItem taskItem;

    /**
     * Builds the Intent from the application context, so a caller only needs the TaskItem; the
     * extra key "taskItem" must match the one read in initWidget.
     */
    public static void showHongbao(TaskItem taskItem) {
        Context context = Global.getContext();
        Intent intent = new Intent(context, RewardDialog.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskItem", taskItem);
        intent.putExtras(bundle);
        showByIntent(intent);
    }

    /**
     * beforeAd dereferences taskItem, so this relies on initWidget having already read the item
     * from the Intent.
     */
    @Override
    public void show() {
        super.show();
        beforeAd(taskItem);
    }

    /**
     * Position tag sent with ad requests, for example task_id 7 gives "task_7"; a missing item
     * gives "task_no".
     */
    @Override
    protected String getFlowPos() {
        if (taskItem == null)
            return "task_no";
        return "task_" + taskItem.task_id;
    }

    @Override
    protected String getFlowTag() {
        if (taskItem == null)
            return "unknown";
        return taskItem.getTag();
    }


    /**
     * The interstitial is shown on the app's current activity, with isFront true; the close
     * button's later request passes false instead.
     */
    private void beforeAd(TaskItem taskItem) {
        int interAdShowId = taskItem.getInterAdShowId();
        Global.getAdSdkMoudleMgr().showInterAdForTaskRate(Global.getApp().currentActivity(), null, getFlowPos(), getFlowTag(), interAdShowId, true);

    }

    private RelativeLayout r_tisheng_container;
    private RelativeLayout btn_area;
    private ImageView iv_bt_tisheng;
    private ImageView iv_btn_open;
    private ImageView iv_moive_tag;
    private TextView tv_hongbao_title;
    private TextView tv_hongbao_content;
    private ImageView iv_btn_close;
    /**
     * Cached inter ad show id, so the close handler can request the ad without reading taskItem
     * again.
     */
    private int interRateId;
    /**
     * Scale animation on btn_area, started in initWidget and stopped and cleared in dismiss.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void initWidget() {
        super.initWidget();
        taskItem = (TaskItem) this.getIntent().getSerializableExtra("taskItem");
        interRateId = taskItem.getInterAdShowId();
        r_tisheng_container = findViewById(R.id.r_tisheng_container);


        btn_area = findViewById(R.id.btn_area);
        iv_bt_tisheng = findViewById(R.id.iv_bt_tisheng);
        iv_btn_open = findViewById(R.id.iv_btn_open);
        iv_moive_tag = findViewById(R.id.iv_moive_tag);
        tv_hongbao_title = findViewById(R.id.tv_hongbao_title);
        tv_hongbao_content = findViewById(R.id.tv_hongbao_content);
        iv_btn_close = findViewById(R.id.iv_btn_close);
        animatorSet = Utils.playAnimaScale(btn_area);

        // Wired before the null check below, so the open handler is set even when the rest of the
        // setup is skipped.
        iv_btn_open.setOnClickListener(v -> {
            mPresenter.openAd(taskItem);
        });
        // With no task there is nothing to label, so a toast appears in debug builds only and the
        // texts, close delay, promote button and event subscription are all skipped.
        if (taskItem == null) {
            if (Global.isAppDebugMode()) {
                ToastUtils.show("红包界面任务信息为空");
            }
            return;
        }
        // A task_reward_type of 1 hides the movie tag and uses the free texts; any other value
        // shows the tag and the online texts.
        if (taskItem.task_reward_type == 1) {
            iv_moive_tag.setVisibility(View.INVISIBLE);
            tv_hongbao_title.setText("免费红包");
            tv_hongbao_content.setText("免视频广告");
        } else {
            tv_hongbao_content.setText("最高领3000金币");
            iv_moive_tag.setVisibility(View.VISIBLE);
            tv_hongbao_title.setText("在线红包");
        }

        // The close button stays hidden for reward_dialog_close_delay milliseconds from config, or
        // 2000 ms when no config is loaded, for example a configured 3000 keeps it hidden for
        // three seconds.
        long delayShowClose;
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        if (configBean != null) {
            delayShowClose = configBean.reward_dialog_close_delay;
        } else {
            delayShowClose = 2000L;
        }
        Global.getInstance().postDelayOnMainThread(new Runnable() {
            @Override
            public void run() {
                iv_btn_close.setVisibility(View.VISIBLE);
            }
        }, delayShowClose);

        // Dismisses first, then requests the interstitial with isFront false using the cached
        // interRateId.
        iv_btn_close.setOnClickListener(v -> {
            dismiss();
            Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple(getFlowPos(), getFlowTag(), interRateId, false);
        });
        // The answer can arrive after the dialog has closed, so the promote button is shown only
        // while isShowing() is true and status is true.
        Global.getAdSdkMoudleMgr().isPromoteClickShow(new IPromoteButtonShow() {
            @Override
            public void valid(boolean status) {
                if (isShowing() && status) {
                    iv_bt_tisheng.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_bt_tisheng.setOnClickListener(v -> {
            Global.getAdSdkMoudleMgr().showClickEcpmTask();
        });
        // The subscription is handed to addDisposable; an event posted anywhere closes this dialog
        // on the main thread.
        addDisposable(RxBus.getInstance().toObservable(DismissRewardDialogEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dismissRewardDialogEvent -> {
                    dismiss();
                }));
    }

    @Override
    public void udpateUI(Object data) {

    }

    /**
     * Code 0 leaves the dialog open; any other code closes it.
     */
    @Override
    public void showError(int code) {
        if (code != 0) {
            dismiss();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_tx_common_reward;
    }

    @Override
    protected RewardDialogPresenter bindPresenter() {
        return new RewardDialogPresenter();
    }

    @Override
    public void hidePromoteButton() {
        if (iv_bt_tisheng != null)
            iv_bt_tisheng.setVisibility(View.INVISIBLE);
    }


    /**
     * Stops the scale animation after the base dismiss and drops the reference.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.stopAnimatorSet(animatorSet);
        animatorSet = null;
    }

    @Override
    public Activity getDialog() {
        return this;
    }
}
