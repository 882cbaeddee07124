/*
 * Renders the step-counting home tab: gold and coupon balances, today's step count as digit
 * images, a horizontal list of step reward items, check-in badges, a timed coin button and three
 * red-packet bubbles, all over looping decorative animations. It is the view half of an MVP
 * contract. processLogic builds the animations and an empty list, then updateAll asks the
 * presenter for check-in status, step info, assets and coin-task info. The presenter's callbacks
 * (updateBushu, updateCheckinStatus, updateUserAsset, updateHangBao) then read results back from
 * the BushuMainModel singleton. A CountDownTimer polls that model about every 33 ms to redraw the
 * coin countdown, and lifecycle calls flip effectActive to pause both the animations and those
 * redraws.
 */
package com.dravanor.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.q42.android.scrollingimageview.ScrollingImageView;
import com.dravanor.http.bean.StepInfoBean;
import com.dravanor.http.bean.StepInfoItem;
import com.dravanor.main.R;
import com.dravanor.model.BuShuDefine;
import com.dravanor.model.main.home.BushuMainContract;
import com.dravanor.model.main.home.BushuMainModel;
import com.dravanor.model.main.home.BushuMainPresenter;
import com.dravanor.widget.common.UIUtils;
import com.alneto.base.BaseMVPFragment;
import com.alneto.base.components.MyFillCircleView;
import com.alneto.define.LogicTag;
import com.alneto.device.DeviceCore;
import com.alneto.dialogs.IKnowDialog;
import com.alneto.events.ChangeTabEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskListData;
import com.alneto.http.bean.TaskReward;
import com.alneto.http.bean.UserAssetBean;
import com.alneto.interfaces.IDataCall;
import com.alneto.interfaces.IDialogCall;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.prireto.hongbao.MyHongBaoView;
import com.prireto.http.bean.CheckinStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every tappable view shares the single onClick below, which tells taps apart by comparing view
 * ids instead of using one listener per view.
 */
public class TabBushuHomeFragment extends BaseMVPFragment<BushuMainContract.Presenter> implements BushuMainContract.View, View.OnClickListener {

    private static TabBushuHomeFragment instance = null;
    private static final String TAG = "TabBushuHomeFragment";

    private RecyclerView step_list;

    private ImageView iv_yun_2;
    private ImageView iv_person;
    private ScrollingImageView scrolling_background_malu;
    private ObjectAnimator yunAnima1;
    private ObjectAnimator yunAnima2;
    private ObjectAnimator yunAnima3;
    private AnimationDrawable persionAnim;

    private TextView tv_gold;
    private TextView tv_cash;
    private TextView tv_quan;
    private ImageView btn_iv_tixian;
    private ImageView btn_iv_huoqu;
    private TextView today_step;
    private TextView today_total_step;
    private LinearLayout line_num_container;
    private ImageView bt_question;
    private ImageView iv_qiandao_a;
    private ImageView iv_qiandao_b;
    private ImageView iv_qiandao_100;
    private ImageView iv_lingqu;
    private ImageView iv_bt_jinbi;
    private TextView tv_jinbi_content;
    private RelativeLayout r_all_task_bt;
    private TextView tv_all_task_bt;
    private boolean created;
    private TextView tv_quan_desc;
    private StepListAdapter stepListAdapter;
    private MyHongBaoView hongbao_1_qipao;
    private MyHongBaoView hongbao_2_qipao;
    private MyHongBaoView hongbao_3_qipao;

    private AnimatorSet animatorSet_iv_qiandao_ling;
    private AnimatorSet animatorSet_iv_qiandao_100;
    private AnimatorSet animatorSet_jinbi;
    private ImageView iv_shao_jinbi;
    private MyFillCircleView iv_bt_jinbi_circle;
    private ImageView iv_jinbi_mingtian;
    /**
     * Starts true and is set only through setsEffectActive; the timer's onTick returns at once
     * while it is false, so a paused screen does no countdown redraws.
     */
    private boolean effectActive = true;

    /**
     * Stores the flag and then starts or stops the clouds, walking figure and scrolling road
     * together. The null checks matter because persionAnim is built in a runnable posted from
     * processLogic, so it may not exist yet when a pause or resume arrives.
     */
    public void setsEffectActive(boolean effectActive) {
        this.effectActive = effectActive;
        if (!effectActive) {
            UIUtils.stopAnimator(yunAnima1);
            UIUtils.stopAnimator(yunAnima2);
            UIUtils.stopAnimator(yunAnima3);
            if (persionAnim != null && persionAnim.isRunning()) {
                persionAnim.stop();
            }

            if (scrolling_background_malu != null) {
                scrolling_background_malu.stop();
            }
        } else {
            UIUtils.startAnimatoer(yunAnima1);
            UIUtils.startAnimatoer(yunAnima2);
            UIUtils.startAnimatoer(yunAnima3);
            if (persionAnim != null && !persionAnim.isRunning()) {
                persionAnim.start();
            }
            if (scrolling_background_malu != null) {
                scrolling_background_malu.start();
            }
        }
    }

    /**
     * Lazily created singleton, not synchronized, so it should only be called from the main
     * thread. The same fragment object is returned until it is destroyed.
     */
    public static TabBushuHomeFragment getInstance() {
        if (instance == null) {
            instance = new TabBushuHomeFragment();
        }

        return instance;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_bushu_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        setsEffectActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setsEffectActive(false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the base teardown keeps later ticks from writing into the views of a
        // layout that is being destroyed.
        hongbaoTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    /**
     * Runs for 100000000 ms (about 27.8 hours) with an integer interval of 1000 / 30 = 33 ms.
     * onFinish is empty, so ticks stop after that span unless updateHangBao restarts the timer.
     */
    private CountDownTimer hongbaoTimer = new CountDownTimer(100000000, 1000 / 30) {//我要每隔33毫秒，刷新一次，
        @Override
        public void onTick(long millisUntilFinished) {
            if(!effectActive){
                return;
            }
            // The model is read on every tick rather than cached, so a task list refreshed by the
            // presenter shows up on the next tick without extra wiring.
            TaskListData taskListData = BushuMainModel.getInstance().getTaskListData();
            if(taskListData==null){
                return;
            }
            for (int i = 0; i < taskListData.list.size(); i++) {
                TaskItem taskItem = taskListData.list.get(i);
                if(taskItem==null){
                    continue;
                }
                // Only the coin task drives views here; if the list held it more than once, the
                // last matching entry would set the final state.
                if( BuShuDefine.TASK_JINBI== taskItem.task_id){
                    // Ready case: the coin button shakes, the ring is emptied and the text is
                    // cleared. Otherwise the text shows the remaining seconds through
                    // secToTimeStr, the shake stops, and the ring shows the fraction from
                    // getRemainPrecent.
                    if(taskItem.isTimeFinished()){
                        UIUtils.startAnimatoerSet(animatorSet_jinbi);
                        iv_bt_jinbi_circle.setProgress(0);
                        tv_jinbi_content.setText("");
                    }else{

                        tv_jinbi_content.setText(Utils.secToTimeStr(taskItem.remainSec()));
                        UIUtils.stopAnimatorSet(animatorSet_jinbi);
                        float remainPrecent = taskItem.getRemainPrecent();
                        iv_bt_jinbi_circle.setProgress(remainPrecent);
                    }
                    // At the task limit iv_jinbi_mingtian is shown and iv_shao_jinbi hidden, and
                    // the reverse otherwise, so exactly one of the two is visible after each tick.
                    if(taskItem.isTaskMax()){
                        iv_jinbi_mingtian.setVisibility(View.VISIBLE);
                        iv_shao_jinbi.setVisibility(View.INVISIBLE);
                    }else{
                        iv_jinbi_mingtian.setVisibility(View.INVISIBLE);
                        iv_shao_jinbi.setVisibility(View.VISIBLE);
                    }
                }
            }

        }


        @Override
        public void onFinish() {

        }
    };

    /**
     * Sends four presenter requests whose results arrive later through the update callbacks;
     * updateHangBao is the only refresh that takes effect synchronously.
     */
    private void updateAll() {
        mPresenter.getCheckinStatus();
        mPresenter.getBushuInfo();
        mPresenter.getUserAsset();
        mPresenter.getJinbiInfo();
        updateHangBao();
    }


    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        iv_yun_2 = getViewById(R.id.iv_yun_2);
        iv_person = getViewById(R.id.iv_person);
        scrolling_background_malu = getViewById(R.id.scrolling_background_malu);

        tv_gold = getViewById(R.id.tv_gold);
        tv_cash = getViewById(R.id.tv_cash);
        tv_quan = getViewById(R.id.tv_quan);
        tv_quan_desc = getViewById(R.id.tv_quan_desc);
        btn_iv_tixian = getViewById(R.id.btn_iv_tixian);
        btn_iv_huoqu = getViewById(R.id.btn_iv_huoqu);
        today_step = getViewById(R.id.today_step);
        today_total_step = getViewById(R.id.today_total_step);
        line_num_container = getViewById(R.id.line_num_container);
        step_list = getViewById(R.id.step_list);
        bt_question = getViewById(R.id.bt_question);
        iv_qiandao_a = getViewById(R.id.iv_qiandao_a);
        iv_qiandao_b = getViewById(R.id.iv_qiandao_b);
        iv_qiandao_100 = getViewById(R.id.iv_qiandao_100);
        iv_lingqu = getViewById(R.id.iv_lingqu);
        iv_bt_jinbi = getViewById(R.id.iv_bt_jinbi);
        iv_shao_jinbi = getViewById(R.id.iv_shao_jinbi);
        iv_bt_jinbi_circle = getViewById(R.id.iv_bt_jinbi_circle);
        iv_jinbi_mingtian = getViewById(R.id.iv_jinbi_mingtian);
        tv_jinbi_content = getViewById(R.id.tv_jinbi_content);
        tv_all_task_bt = getViewById(R.id.tv_all_task_bt);
        r_all_task_bt = getViewById(R.id.r_all_task_bt);
        iv_qiandao_b.setVisibility(View.INVISIBLE);

        //触摸事件
        iv_qiandao_a.setOnClickListener(this);
        iv_qiandao_b.setOnClickListener(this);
        tv_all_task_bt.setOnClickListener(this);
        r_all_task_bt.setOnClickListener(this);
        btn_iv_tixian.setOnClickListener(this);
        btn_iv_huoqu.setOnClickListener(this);
        iv_bt_jinbi.setOnClickListener(this);
        bt_question.setOnClickListener(this);

    }


    @Override
    protected BushuMainContract.Presenter bindPresenter() {
        return new BushuMainPresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The real screen width sets the cloud's travel range: from one width right of its layout
        // position to one width left of it.
        final int screen_width = DeviceCore.getRealScreenWidth(getActivity());
        // A zero-delay post defers frame loading and the cloud animator to a later main-thread
        // message instead of running them inline in processLogic.
        Global.getInstance().postDelayOnMainThread(new Runnable() {
            @Override
            public void run() {
                setPersionAnim();
                // One pass across two screen widths takes 220000 ms = 220 s, then repeats without
                // end.
                yunAnima2 = setCouldAnim(iv_yun_2, screen_width, 220000);
            }
        }, 0);
        // The three shake sets are kept in fields so the timer and updateCheckinStatus can start
        // and stop them later by reference.
        animatorSet_jinbi = UIUtils.startShakeByPropertyAnim(iv_bt_jinbi, 1, 1, 30, 3000, 4000, true);
        animatorSet_iv_qiandao_100 = UIUtils.startShakeByPropertyAnim(iv_qiandao_100, 1, 1, 20, 2000, 2000, true);
        animatorSet_iv_qiandao_ling = UIUtils.startShakeByPropertyAnim(iv_lingqu, 1, 1, 10, 2000, 2000, true);
        // An empty adapter goes in first so the list exists before step data arrives. updateBushu
        // then swaps data in with replaceData instead of rebuilding, which also avoids adding a
        // second item decoration.
        initStepAdapter(new ArrayList<StepInfoItem>());
        created = true;
        // Data is requested only after every animator exists, because the callbacks start and stop
        // those animators.
        updateAll();
    }

    /**
     * Builds a looping frame animation from the mipmap resources bs_person_1 through bs_person_21,
     * looked up by name. Each frame shows for 66 ms, so one cycle takes 21 × 66 = 1386 ms.
     */
    private void setPersionAnim() {
        persionAnim = new AnimationDrawable();
        for (int i = 1; i <= 21; i++) {
            String id_name = "bs_person_" + i;
            int id = getResources().getIdentifier(id_name, "mipmap", getActivity().getPackageName());
            Drawable pic = getResources().getDrawable(id);
            persionAnim.addFrame(pic, 66);
        }
        persionAnim.setOneShot(false);
        iv_person.setImageDrawable(persionAnim);
        persionAnim.start();
    }


    /**
     * Builds and starts an endless linear translationX animator from +screen_width to
     * -screen_width over time ms, and returns it so setsEffectActive can stop and restart it.
     */
    private ObjectAnimator setCouldAnim(View viewRight, int screen_width, int time) {
        ObjectAnimator moveLeft_1 = ObjectAnimator.ofFloat(viewRight, "translationX", screen_width, -screen_width);
        moveLeft_1.setDuration(time);
        moveLeft_1.setInterpolator(new LinearInterpolator());
        moveLeft_1.setRepeatCount(ValueAnimator.INFINITE);
        moveLeft_1.start();
        return moveLeft_1;
    }


    @Override
    public void onClick(View v) {

        Global.isAppDebugMode();
        if (v.getId() == bt_question.getId()) {
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            // Without loaded config there is no title or HTML body to show, so the tap is ignored.
            if (configBean == null) {
                return;
            }
            String title = configBean.step_intro_title;
            IKnowDialog.showDialog(title, Html.fromHtml(configBean.step_intro_content));
        }
        if (v.getId() == iv_qiandao_a.getId() || v.getId() == iv_qiandao_b.getId()) {
            Global.getTaskMgr().showCheckInDialog(getActivity());
        }
        if (v.getId() == r_all_task_bt.getId() || v.getId() == tv_all_task_bt.getId()) {
            Global.getTaskMgr().showTaskList();
        }
        if (v.getId() == btn_iv_tixian.getId()) {
            ChangeTabEvent changeTabEvent = new ChangeTabEvent();
            // The target tab index depends on the configured tab layout, 2 when isMainThree is
            // true and 3 otherwise; the switch reaches its listeners through RxBus.
            if (ConfigMgr.getInstance().isMainThree()) {
                changeTabEvent.tabIndex = 2;
            } else {
                changeTabEvent.tabIndex = 3;
            }
            RxBus.getInstance().post(changeTabEvent);
        }
        if (v.getId() == btn_iv_huoqu.getId()) {
            Global.getTaskMgr().showTaskList();
        }
        if (v.getId() == iv_bt_jinbi.getId()) {
            //领金币
            TaskItem taskInfo = BushuMainModel.getInstance().getTaskInfo(BuShuDefine.TASK_JINBI);
            // A claim needs the coin task to be present in the model with its timer finished. The
            // reward type is set to 1 on the returned item before it is handed to the reward
            // request. Early taps only toast in debug builds.
            if (taskInfo != null && taskInfo.isTimeFinished()) {
                taskInfo.task_reward_type = 1;
                showRewardDialog(taskInfo);
            } else {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("时间没到");
                }
            }
        }
    }

    /**
     * Shows an interstitial with the flag true before asking the task manager for the reward. On
     * success it posts a UserAssetRefreshEvent, opens the reward dialog and re-requests coin info.
     * Closing the dialog shows the interstitial again with the flag false, and a failure leaves
     * the screen unchanged.
     */
    private void showRewardDialog(TaskItem task) {
        Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple("hongbaojinbi_inter_" + task.task_id, LogicTag.TASK.getDesc(), BuShuDefine.getInterSceneId(task.task_id), true);
        Global.getTaskMgr().taskRewardForResult(task, null, new IDataCall() {

            @Override
            public void onSuccess(TaskReward taskReward) {
                RxBus.getInstance().post(new UserAssetRefreshEvent());
                Global.getTaskMgr().taskRewardDialog(getActivity(), taskReward, "恭喜获得", new IDialogCall() {
                    @Override
                    public void showed(Activity activity) {

                    }

                    @Override
                    public void closed() {
                        Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple("hongbaojinbi_inter_" + task.task_id, LogicTag.TASK.getDesc(), BuShuDefine.getInterSceneId(task.task_id), false);
                    }
                });
                // The refreshed coin task is requested while the reward dialog is still showing,
                // not after it closes.
                mPresenter.getJinbiInfo();
            }

            @Override
            public void onFail() {

            }
        });
    }


    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void updateBushu() {
        StepInfoBean stepInfo = BushuMainModel.getInstance().getStepInfo();
        line_num_container.removeAllViews();
        UIUtils.createNumImg(getActivity(), line_num_container, stepInfo.today_step);
        List<StepInfoItem> items = stepInfo.items;
        if (stepListAdapter == null) {
            initStepAdapter(items);
        } else {
            stepListAdapter.replaceData(items);
        }
    }

    private void initStepAdapter(List<StepInfoItem> items) {
        // The list scrolls horizontally with 27 dp between neighbours, and a tap on a child view
        // inside an item goes to clickItem with the adapter position and the child's id.
        stepListAdapter = new StepListAdapter(R.layout.list_item_bushu, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        step_list.setLayoutManager(layoutManager);
        step_list.addItemDecoration(new TabBushuHomeFragment.HorizontalItemDecoration(27, getContext()));
        step_list.setAdapter(stepListAdapter);
        stepListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickItem(position, view.getId());
            }
        });
    }

    /**
     * The tapped child's id encodes the item's state. c_ready claims the reward at that position
     * through the presenter, c_disable and c_black show explanation dialogs driven by config, and
     * c_dui only toasts.
     */
    private void clickItem(int position, int clickId) {
        //可以领取的
        if (clickId == R.id.c_ready) {
            mPresenter.stepReward(position);
        }

        //可以还尚未达到的
        if (clickId == R.id.c_disable) {
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            if (configBean == null) {
                return;
            }
            String title = configBean.step_disable_title;
            IKnowDialog.showDialog(title, Html.fromHtml(configBean.step_disable_content));
        }
        if (clickId == R.id.c_black) {
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            if (configBean == null) {
                return;
            }
            String title = configBean.step_black_title;
            IKnowDialog.showDialog(title, Html.fromHtml(configBean.step_black_content));
        }
        //已兑换择显示的是☑
        if (clickId == R.id.c_dui) {
            ToastUtils.show("今日已领取过~");
        }
    }


    @Override
    public void updateCheckinStatus(CheckinStatus status) {
        if (status.isCheckin()) {
            iv_qiandao_a.setVisibility(View.INVISIBLE);
            iv_qiandao_b.setVisibility(View.VISIBLE);
            iv_qiandao_100.setVisibility(View.INVISIBLE);
            iv_lingqu.setVisibility(View.INVISIBLE);
        } else {
            //未签到
            iv_qiandao_a.setVisibility(View.VISIBLE);
            iv_qiandao_b.setVisibility(View.INVISIBLE);
            if (status.isReady()) {
                iv_qiandao_100.setVisibility(View.INVISIBLE);
                iv_lingqu.setVisibility(View.VISIBLE);
            } else {
                iv_qiandao_100.setVisibility(View.VISIBLE);
                iv_lingqu.setVisibility(View.INVISIBLE);
            }
        }
        // This overrides the branches above: when it is not the first check-in, neither badge is
        // shown, whatever isReady says.
        if (!status.isFristCheckin()) {
            iv_qiandao_100.setVisibility(View.INVISIBLE);
            iv_lingqu.setVisibility(View.INVISIBLE);
        }
        // The shakes follow the final visibility, so these checks must come after every visibility
        // change above.
        if (iv_qiandao_100.getVisibility() == View.VISIBLE) {
            UIUtils.startAnimatoerSet(animatorSet_iv_qiandao_100);
        } else {
            UIUtils.stopAnimatorSet(animatorSet_iv_qiandao_100);
        }
        if (iv_lingqu.getVisibility() == View.VISIBLE) {
            UIUtils.startAnimatoerSet(animatorSet_iv_qiandao_ling);
        } else {
            UIUtils.stopAnimatorSet(animatorSet_iv_qiandao_ling);
        }
    }

    @Override
    public void updateHangBao() {
        // Cancel removes the pending tick message, so the start that follows restarts the full
        // span with a single tick chain instead of adding a second one.
        hongbaoTimer.cancel();
        hongbaoTimer.start();
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // Without config the bubbles keep whatever task ids they had before; only debug builds
        // report the gap.
        if (configBean != null) {
            hongbao_1_qipao = getViewById(R.id.hongbao_1_qipao);
            if (hongbao_1_qipao != null) {
                hongbao_1_qipao.setTaskId(configBean.read_hongbao_task_12, LogicTag.TASK);
                hongbao_1_qipao.setTitleVisible(false);

            } else {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("hongbao_1_qipao is null");
                }
            }
            hongbao_2_qipao = getViewById(R.id.hongbao_2_qipao);
            if (hongbao_2_qipao != null) {
                hongbao_2_qipao.setTaskId(configBean.read_hongbao_task_13, LogicTag.TASK);
                hongbao_2_qipao.setTitleVisible(false);

            } else {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("hongbao_2_qipao is null");
                }
            }
            hongbao_3_qipao = getViewById(R.id.hongbao_3_qipao);
            if (hongbao_3_qipao != null) {
                hongbao_3_qipao.setTaskId(configBean.read_hongbao_task_11, LogicTag.TASK);
                hongbao_3_qipao.setTitleVisible(false);
            } else {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("hongbao_3_qipao is null");
                }
            }
        } else {
            if (Global.isAppDebugMode()) {
                ToastUtils.show("全局配置文件为空~~updateHongbao");
            }
        }
    }

    @Override
    public void updateUserAsset() {
        UserAssetBean userAssetBean = BushuMainModel.getInstance().getUserAsset();
        tv_gold.setText("" + userAssetBean.getGold());
        tv_quan.setText("" + userAssetBean.getCoupon());
    }

    /**
     * Splits a gap of space pixels between neighbours: each side of an inner boundary gets half,
     * while the outer edges of the first and last items get none.
     */
    static public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * space arrives in dp and is stored in px; for example, 27 dp at density 2 becomes about
         * 54 px, so neighbours sit 27 + 27 px apart. The log prints the dp value.
         */
        public HorizontalItemDecoration(int space, Context context) {
            this.space = Utils.dp2px(space, context);
            LogUtils.i(TAG, "space:" + space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            // A one-item list matches pos 0 first, so its single item gets a half gap on its
            // right.
            if (pos == 0) {
                outRect.left = 0;
                outRect.right = space / 2;
            } else if (pos == (count - 1)) {
                outRect.left = space / 2;
                outRect.right = 0;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }
    }
}
