/*
 * Drives the recommend tab's reading-reward UI for one ReadTaskEnter. logicStart first subscribes
 * to three RxBus events, each filtered to this presenter's entry. It then gets the config, cached
 * or fetched in debug mode, shows the bubble values and asks NewsModel to load task info. Each
 * ReadInfoLoadSuccessEvent refreshes the main read-task progress and tips, and merges the bottom
 * tasks into one summary. A reward success reloads the task info, which comes back through the
 * same load event, and a click on the reward opens the reward dialog or the guide dialog.
 */
package com.nortenex.model.baidu.persenter;

import com.alneto.base.RxPresenter;
import com.alneto.events.ReadInfoLoadSuccessEvent;
import com.alneto.events.ReadRewardFailEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.NorteNex;
import com.nortenex.http.packages.BaiduNewsReadConfigC2S;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.model.baidu.model.NewsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 推荐页表现者
 */
public class RecommendPresenter extends RxPresenter<NewsContract.View, NewsContract.Model> implements NewsContract.Presenter  {
    private final static String TAG = "RecommendPresenter";
    /**
     * Identifies which entry this presenter serves; it filters bus events and is the key for every
     * NewsModel task lookup, and while null no event is handled.
     */
    private ReadTaskEnter enterInfo = null;

    public RecommendPresenter(ReadTaskEnter entInfo){
        enterInfo = entInfo;
    }

    @Override
    public void logicStart() {
        // 接收 阅读信息加载成功
        addDisposable(RxBus.getInstance().toObservable(ReadInfoLoadSuccessEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> {
                // Events carry the entry they belong to, so only events whose entry equals this
                // presenter's entry are acted on.
                if (enterInfo != null && enterInfo.equals(event.enterInfo))
                    onReadInfoLoadSuccess();
            })
        );
        // 接收 领取阅读奖励成功
        addDisposable(RxBus.getInstance().toObservable(ReadRewardSuccessEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> {
                if (enterInfo != null && enterInfo.equals(event.enterInfo))
                    onReadRewardSuccess(event.asset, event.coupon);
            })
        );
        // 接收 领取阅读奖励失败
        addDisposable(RxBus.getInstance().toObservable(ReadRewardFailEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> {
                    if (enterInfo != null && enterInfo.equals(event.enterInfo))
                        onReadRewardFail(event.code, event.msg);
                }
            )
        );
        // Runs after the three subscriptions are registered, so they exist before the task load
        // that leads to ReadInfoLoadSuccessEvent is requested.
        onInitRemcommend();
    }

    private void onInitRemcommend() {
        // A cached config is used directly; the remote fetch happens only in debug mode, so
        // without a cached config in release neither the bubbles nor the task load are started.
        ConfigBean confBean = ConfigMgr.getInstance().getConfigBean();
        if (confBean != null)
        {
            onConfLoadSuccess(confBean);
        }
        else if (Global.isAppDebugMode()){
            addDisposable(NorteNex.getRemoteApi().getBaiduNewsReadConfig(new BaiduNewsReadConfigC2S())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(
                    c->{
                        // Code 0 with data continues normally; code 0 with null data shows config
                        // error 90001, and any other code shows the server message with the code
                        // appended, e.g. "msg[3]".
                        if (c.code == 0) {
                            if (c.data != null)
                                onConfLoadSuccess(c.data);
                            else
                                ToastUtils.show("配置错误[90001]");
                        }else {
                            ToastUtils.show(c.msg+"["+c.code+"]");
                        }
                    },
                    e->{
                        LogUtils.i(TAG,"服务器数据获取错误..."+e.toString());
                        ToastUtils.show("服务器数据获取错误:"+e.toString());
                    }
                )
            );
        }
    }

    private void onConfLoadSuccess(ConfigBean confBean) {
        // A zero value skips that bubble's update, so the view keeps whatever it already showed.
        if (confBean.read_hongbao_task_11!=0)
            mView.updateBubbleInfo1(confBean.read_hongbao_task_11);
        if (confBean.read_hongbao_task_12!=0)
            mView.updateBubbleInfo2(confBean.read_hongbao_task_12);
        if (confBean.read_hongbao_task_13!=0)
            mView.updateBubbleInfo3(confBean.read_hongbao_task_13);
        // Task loading is requested only once the config has been handled; its completion arrives
        // as ReadInfoLoadSuccessEvent and ends up in onReadInfoLoadSuccess.
        NewsModel.getInstance().loadTaskInfo(enterInfo);
    }

    private void onReadInfoLoadSuccess(){
        // The bus can deliver after the view has been detached, so nothing is updated without a
        // view.
        if(mView==null){
            LogUtils.w(TAG,"onReadInfoLoadSuccess, mView is null");
            return;
        }
        setReadTaskInfo();
        showBottomTaskInfo();
    }

    private void setReadTaskInfo(){
        // Returns null until the task with read_task_id has been loaded for this entry; in that
        // case the read info and tips are left unchanged.
        TaskItem readTaskInfo = NewsModel.getInstance().getTaskInfo(enterInfo, enterInfo.read_task_id);
        if (readTaskInfo==null)
            return;
        mView.updateReadInfo(readTaskInfo);
        mView.hideReadTips();
        // With times_crt at 0 only the info is updated and the tips stay hidden. With pro_crt at
        // 100 or more and auto_receive off, the receive tip is shown (e.g. pro_crt 100, times_crt
        // 1); with auto_receive on the tips stay hidden. Below 100 the gold animation stops and
        // the continue-reading tip is shown.
        if (readTaskInfo.times_crt>0){
            if (readTaskInfo.pro_crt>=100){
                if (!enterInfo.auto_receive)
                    NewsReadTaskTools.execShowFvGoldTipsCb("receiveReadReward", true, new NewsReadTaskTools.IShowFvGoldTipsListener() {
                        @Override
                        public void show(String title) {
                            mView.showReadTips(title);
                        }
                        @Override
                        public void hide() {
                            mView.hideReadTips();
                        }
                    });
            }else{
                mView.stopReadGoldAnim();
                NewsReadTaskTools.execShowFvGoldTipsCb("continueByReadDetail", true, new NewsReadTaskTools.IShowFvGoldTipsListener() {
                    @Override
                    public void show(String title) {
                        mView.showReadTips(title);
                    }
                    @Override
                    public void hide() {
                        mView.hideReadTips();
                    }
                });
            }
        }
    }

    private void showBottomTaskInfo() {
        // Merges all bottom tasks into one item: progress and count fields take the maximum, e.g.
        // pro_crt 30 and 80 give 80, while rewards are accumulated through addAsset and addCoupon.
        TaskItem compTaskInfo = new TaskItem();
        compTaskInfo.reward = new TaskReward();
        for (int taskId:enterInfo.bottom_tasks) {
            TaskItem bottomTaskInfo = NewsModel.getInstance().getTaskInfo(enterInfo, taskId);
            // Tasks not loaded yet are skipped; if none are loaded, the view receives an item with
            // default fields and an empty reward.
            if (bottomTaskInfo == null) continue;
            compTaskInfo.pro_crt = Math.max(compTaskInfo.pro_crt, bottomTaskInfo.pro_crt);
            compTaskInfo.pro_total = Math.max(compTaskInfo.pro_total, bottomTaskInfo.pro_total);
            compTaskInfo.times_total = Math.max(compTaskInfo.times_total, bottomTaskInfo.times_total);
            compTaskInfo.times_crt = Math.max(compTaskInfo.times_crt, bottomTaskInfo.times_crt);
            if (bottomTaskInfo.reward != null) {
                compTaskInfo.reward.addAsset(bottomTaskInfo.reward.getAsset());
                compTaskInfo.reward.addCoupon(bottomTaskInfo.reward.getCoupon());
            }
        }
        mView.updateBottomInfo(compTaskInfo);
    }

    private void onReadRewardSuccess(int asset, int coupon) {
        // The reward amounts are not used here; reloading task info makes the load-success event
        // refresh progress and the bottom summary.
        NewsModel.getInstance().loadTaskInfo(enterInfo);
    }

    private void onReadRewardFail(int code, String msg) {
        LogUtils.i(TAG, "onReadRewardFail");
        // A failure is only logged, plus a toast with code and message in debug mode.
        if (Global.isAppDebugMode())
            ToastUtils.show(TAG + "onReadRewardFail, code: " + code + ",msg"+msg );
    }

    @Override
    public void onResumeView() {
        if (mView != null) {
            mView.showOrHideBottomInfo();
            // The guide dialog is offered only for the normal news type and only while the read
            // fragment is current.
            if (mView.getNewsType() == NewsContract.NewsType.normal && Global.getApp().isReadFragment())
                NewsReadTaskTools.showGuideDialog(false);
        }
    }

    @Override
    public void onReadRewardClicked() {
        TaskItem taskInfo = NewsModel.getInstance().getTaskInfo(enterInfo, enterInfo.read_task_id);
        if (taskInfo==null) return;
        // These are the same conditions under which setReadTaskInfo shows the receive tip. The
        // task item gets this entry attached before it goes to the task manager's reward dialog;
        // otherwise the guide dialog is shown.
        if (taskInfo.pro_crt>=100 && taskInfo.times_crt>0 && !enterInfo.auto_receive) {
            taskInfo.enterInfo = enterInfo;
            Global.getTaskMgr().showRewardDialogForRead(taskInfo);
        }
        else
            mView.showGuideDialog();
    }

    @Override
    public void onClosedBottomInfo() {
        NewsReadTaskTools.saveClosedFvBottomInfo();
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    protected NewsContract.Model bindModel() {
        // No model is bound; task data is reached through the NewsModel singleton instead.
        return  null;
    }
}
