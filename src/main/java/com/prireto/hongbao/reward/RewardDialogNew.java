/*
 * Shows a reward dialog for one TaskItem that loads the task's details and shows the normal asset
 * amount, the reward ad title, an optional coupon line and an underlined normal-claim link.
 * showHongbao passes the item through an Intent, and initWidget binds the views, starts the detail
 * request and posts cRunnba to reveal the link and close button after a delay. show requests an
 * interstitial with this dialog as the host. Tapping btn_area asks the presenter to open the ad,
 * and the link asks it for a normal reward. dismiss clears taskItem, stops the animation and
 * removes the pending runnable, so shared state resets on every close path.
 */
package com.prireto.hongbao.reward;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.base.BaseMvpDialog;
import com.alneto.events.DismissRewardDialogEvent;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskDetailData;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.IPromoteButtonShow;
import com.alneto.interfaces.ITaskDetailDataCall;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.prireto.TaskAssetUtils;
import com.prireto.hongbao.reward.presenter.RewardDialogContract;
import com.prireto.hongbao.reward.presenter.RewardDialogPresenter;
import com.prireto.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RewardDialogNew extends BaseMvpDialog<RewardDialogPresenter> implements RewardDialogContract.View {

    private TaskItem taskItem;

    /**
     * Extra key "taskItem" must match the one read back in initWidget.
     */
    public static void showHongbao(TaskItem taskItem) {
        Context context = Global.getContext();
        Intent intent = new Intent(context, RewardDialogNew.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskItem", taskItem);
        intent.putExtras(bundle);
        showByIntent(intent);
    }

    /**
     * interAd reads taskItem, so this relies on initWidget having read the item first.
     */
    @Override
    public void show() {
        super.show();
        interAd(taskItem, true, this);
    }

    /**
     * Position tag for ads and the normal reward, for example task_id 12 gives "task_12"; with no
     * item, such as after dismiss, it is "task_pos".
     */
    @Override
    protected String getFlowPos() {
        if (taskItem == null)
            return "task_pos";
        return "task_" + taskItem.task_id;
    }

    @Override
    protected String getFlowTag() {
        if (taskItem == null)
            return "unknown";
        return taskItem.getTag();
    }

    /**
     * Tied to the main looper, so cRunnba touches views on the UI thread and dismiss can cancel it
     * through the same handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Also overwrites interRateId, which the close handler reuses for its later request with
     * isFront false.
     */
    private void interAd(TaskItem taskItem, boolean isFront, Activity page) {
        int interAdShowId = taskItem.getInterAdShowId();
        this.interRateId = interAdShowId;
        Global.getAdSdkMoudleMgr().showInterAdForTaskRate(page, null, getFlowPos(), getFlowTag(), interAdShowId, isFront);
    }

    private RelativeLayout r_tisheng_container;
    private RelativeLayout btn_area;
    private ImageView iv_bt_tisheng;
    private ImageView iv_btn_open;
    private ImageView iv_moive_tag;
    private TextView tv_hongbao_title;
    private TextView tv_hongbao_normal;
    private TextView tv_fanbei;
    private TextView tv_jinbi;
    private TextView tv_quan;
    private ImageView iv_btn_close;
    private int interRateId;
    private AnimatorSet animatorSet;
    private TextView tv_quan_desc;
    private LinearLayout quan_area;

    /**
     * Reveals the normal-claim link and close button together once the configured delay has
     * passed.
     */
    private Runnable cRunnba = new Runnable() {
        @Override
        public void run() {
            if (tv_hongbao_normal != null) {
                tv_hongbao_normal.setVisibility(View.VISIBLE);
            }
            if (iv_btn_close != null) {
                iv_btn_close.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void initWidget() {
        super.initWidget();
        taskItem = (TaskItem) this.getIntent().getSerializableExtra("taskItem");

        this.interRateId = taskItem.getInterAdShowId();
        r_tisheng_container = findViewById(R.id.r_tisheng_container);


        btn_area = findViewById(R.id.btn_area);
        iv_bt_tisheng = findViewById(R.id.iv_bt_tisheng);
        iv_btn_open = findViewById(R.id.iv_btn_open);
        iv_moive_tag = findViewById(R.id.iv_moive_tag);
        tv_hongbao_title = findViewById(R.id.tv_hongbao_title);
        iv_btn_close = findViewById(R.id.iv_btn_close);
        tv_quan_desc = findViewById(R.id.tv_quan_desc);
        tv_jinbi = findViewById(R.id.tv_jinbi);
        tv_quan = findViewById(R.id.tv_quan);
        tv_fanbei = findViewById(R.id.tv_fanbei);
        tv_hongbao_normal = findViewById(R.id.tv_hongbao_normal);
        quan_area = findViewById(R.id.quan_area);

        ImageView iv_jinbi = findViewById(R.id.iv_jinbi);
        ImageView iv_quan = findViewById(R.id.iv_quan);
        // Sets the coin and coupon icons before any detail data arrives.
        TaskAssetUtils.handleAssetForProduct(iv_jinbi, iv_quan);
        animatorSet = Utils.playAnimaScale(btn_area);
        // The whole button area opens the ad, not only iv_btn_open.
        btn_area.setOnClickListener(v -> {
            mPresenter.openAd(taskItem);
        });

        // Kept hidden until cRunnba runs, so the normal claim appears only alongside the close
        // button.
        tv_hongbao_normal.setVisibility(View.INVISIBLE);
        // Tags a CommonEcpmData as NORMAL_TYPE with the same position string used for ads, and
        // passes it with the task to the presenter.
        tv_hongbao_normal.setOnClickListener(v -> {
            CommonEcpmData commonEcpmData = new CommonEcpmData();
            commonEcpmData.pos = getFlowPos();
            commonEcpmData.reward_type = CommonEcpmData.NORMAL_TYPE;
            mPresenter.normalDoReward(commonEcpmData, taskItem);
        });
        // In debug builds a toast reports the missing item before the dialog is dismissed.
        if (taskItem == null) {
            if (Global.isAppDebugMode()) {
                ToastUtils.show("taskItem is null");
            }
            dismiss();
        }
        tv_hongbao_title.setText(taskItem.title);
        tv_quan_desc.setText("看广告可额外获得");

        // Delay in milliseconds from config, or 2000 ms when no config is loaded, for example 3000
        // delays the link and close button by three seconds.
        long delayShowClose;
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        if (configBean != null) {
            delayShowClose = configBean.reward_dialog_close_delay;
        } else {
            delayShowClose = 2000L;
        }
        // Posted on mHandler rather than a shared poster so dismiss can remove it.
        mHandler.postDelayed(cRunnba, delayShowClose);


        // Dismisses first, then requests the interstitial with isFront false using interRateId.
        iv_btn_close.setOnClickListener(v -> {
            dismiss();
            Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple(getFlowPos(), getFlowTag(), interRateId, false);
        });
        // The answer may come after the dialog closed, so the promote button is shown only while
        // the dialog is showing and status is true.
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

        // The request is added to the disposables; on success the JSON in detail.params is parsed
        // into RewardTaskDetail.
        addDisposable(Global.getTaskMgr().taskDetail(taskItem, new ITaskDetailDataCall() {
            @Override
            public void onSuccess(TaskDetailData detail) {
                RewardTaskDetail rewardTaskDetail = GsonUtils.getInstance().fromJson(detail.params, RewardTaskDetail.class);
                // An empty reward_ad_title counts as malformed details: a toast is shown and the
                // dialog closes rather than showing partial amounts.
                if (TextUtils.isEmpty(rewardTaskDetail.reward_ad_title)) {
                    ToastUtils.show("任务详情格式错误");
                    dismiss();
                    return;
                }
                // The normal asset string is shown with a leading plus, for example "10" shows
                // "+10".
                tv_jinbi.setText("+" + rewardTaskDetail.normal.getAssetStr());
                tv_fanbei.setText(rewardTaskDetail.reward_ad_title);
                // The coupon row appears only when the reward part has a coupon; GONE also removes
                // its space from the layout.
                if (rewardTaskDetail.reward.isHaveCoupon()) {
                    quan_area.setVisibility(View.VISIBLE);
                    tv_quan.setText("+" + rewardTaskDetail.reward.getCouponStr());
                } else {
                    quan_area.setVisibility(View.GONE);
                }
                // Underlined through HTML u tags, with the label followed by the normal asset
                // string and asset name.
                tv_hongbao_normal.setText(Html.fromHtml("<u>普通领取" + rewardTaskDetail.normal.getAssetStr() + rewardTaskDetail.normal.getAssetName() + "</u>"));
            }

            // Any failure shows the message and closes, since no amounts can be displayed.
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
                dismiss();
            }
        }));

        // Any DismissRewardDialogEvent posted elsewhere closes this dialog on the main thread.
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
        return R.layout.dialog_task_common_reward_new;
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
     * Clearing taskItem makes getFlowPos and getFlowTag fall back to their defaults, and removing
     * cRunnba keeps the close button from being revealed after closing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        taskItem = null;
        Utils.stopAnimatorSet(animatorSet);
        mHandler.removeCallbacks(cRunnba);
        animatorSet = null;
    }


}
