/*
 * Drives a news list screen for one ReadTaskEnter, showing read-task progress, reward bubbles and
 * a merged bottom task banner. logicStart subscribes to bus events that match this entry, then
 * applies the config, either the cached bean or, in debug mode only, one fetched from the remote
 * API. Applying the config asks NewsModel to load task info, and the filtered
 * ReadInfoLoadSuccessEvent handler then refreshes the read and bottom views. A reward success
 * reloads task info, so the views refresh through the same handler. Resume and click callbacks
 * pick between the reward dialog and the guide dialog.
 */
package com.nortenex.model.baidu.persenter;

import com.alneto.base.RxPresenter;
import com.alneto.events.ReadInfoLoadSuccessEvent;
import com.alneto.events.ReadNewsEvent;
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

public class NewsPresenter extends RxPresenter<NewsContract.View, NewsContract.Model> implements NewsContract.Presenter {
    private static final String TAG = NewsPresenter.class.getSimpleName();
    /**
     * Used as the filter key for every bus event below. While it is null, the three filtered
     * handlers ignore all events.
     */
    private ReadTaskEnter enterInfo = null;

    public NewsPresenter(ReadTaskEnter enterInfo) {
        super();
        this.enterInfo = enterInfo;
    }

    @Override
    public void logicStart() {
        // Each subscription is observed on the Android main thread, so the handlers may touch
        // mView directly.
        addDisposable(RxBus.getInstance()
                .toObservable(ReadInfoLoadSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Several presenters can listen on the same bus, so events carrying a
                    // different entry are dropped by equals.
                    if (enterInfo != null && enterInfo.equals(event.enterInfo)) {
                        onReadInfoLoadSuccess();
                    }
                }));

        addDisposable(RxBus.getInstance()
                .toObservable(ReadRewardSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (enterInfo != null && enterInfo.equals(event.enterInfo)) {
                        onReadRewardSuccess(event.asset, event.coupon);
                    }
                }));

        addDisposable(RxBus.getInstance()
                .toObservable(ReadRewardFailEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (enterInfo != null && enterInfo.equals(event.enterInfo)) {
                        onReadRewardFail(event.code, event.msg);
                    }
                }));

        // Only the normal news type listens for ReadNewsEvent. An event with hidden false calls
        // the guide dialog helper with false and reloads task info for this entry.
        if (mView.getNewsType() == NewsContract.NewsType.normal) {
            addDisposable(RxBus.getInstance()
                    .toObservable(ReadNewsEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        if (!event.hidden) {
                            NewsReadTaskTools.showGuideDialog(false);
                            NewsModel.getInstance().loadTaskInfo(enterInfo);
                        }
                    })
            );
        }

        // Runs after the subscriptions above are registered, so a load success that follows from
        // it already has a handler.
        initNewsFragment();
    }

    private void initNewsFragment() {
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // The cached config wins. With no cached bean, the remote fetch happens only in debug
        // mode, so in release nothing is loaded and channels and task info stay unset.
        if (configBean != null) {
            onConfLoadSuccess(configBean);
        } else if (Global.isAppDebugMode()) {
            addDisposable(NorteNex.getRemoteApi()
                    .getBaiduNewsReadConfig(new BaiduNewsReadConfigC2S())
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(c -> {
                        // Code 0 means success. Any other code shows the message followed by the
                        // code in brackets, for example code 3 gives "msg[3]".
                        if (c.code == 0) {
                            if (c.data != null) {
                                onConfLoadSuccess(c.data);
                            } else {
                                // only for debug
                                ToastUtils.show("配置错误[90001]");
                            }
                        } else {
                            ToastUtils.show(c.msg + "[" + c.code + "]");
                        }
                    }, e -> {
                        LogUtils.i(TAG, "服务器数据获取错误..." + e.toString());
                        ToastUtils.show("服务器数据获取错误:" + e.toString());
                    })
            );
        }
    }

    /**
     * Stores the config for the task helpers, pushes the entry's channels and nonzero bubble
     * values, then loads task info. Later view refreshes come through the ReadInfoLoadSuccessEvent
     * handler.
     */
    private void onConfLoadSuccess(ConfigBean bean) {
        NewsReadTaskTools.setConfigBean(bean);

        // enterInfo is dereferenced without a check here, so it must be non-null once config
        // arrives.
        mView.updateNewsChannels(enterInfo.channels);

        if (mView.getNewsType() == NewsContract.NewsType.normal) {
            // A zero value means no bubble for that slot, and the view is not touched for it.
            if (bean.read_hongbao_task_11 != 0) {
                mView.updateBubbleInfo1(bean.read_hongbao_task_11);
            }
            if (bean.read_hongbao_task_12 != 0) {
                mView.updateBubbleInfo2(bean.read_hongbao_task_12);
            }
            if (bean.read_hongbao_task_13 != 0) {
                mView.updateBubbleInfo3(bean.read_hongbao_task_13);
            }
        }

        NewsModel.getInstance().loadTaskInfo(enterInfo);
    }

    private void onReadInfoLoadSuccess() {
        // Guards against a load event that arrives after the view has been detached.
        if (mView == null) {
            LogUtils.w(TAG, "onReadInfoLoadSuccess, mView is null");
            return;
        }

        setReadTaskInfo();

        // 底部任务
        showBottomTaskInfo();
    }

    /**
     * Hides the tips first, then shows at most one of them. With times_crt > 0, pro_crt >= 100 and
     * auto_receive false, the receive tips show. With times_crt > 0 and pro_crt below 100, the
     * gold animation stops and the continue tips show. With times_crt 0, the tips stay hidden. For
     * example, pro_crt 100, times_crt 2 and auto_receive false shows the receive tips.
     */
    private void setReadTaskInfo() {
        TaskItem taskItem = NewsModel.getInstance().getTaskInfo(
                enterInfo, enterInfo.read_task_id);

        if (taskItem != null) {
            mView.updateReadInfo(taskItem);

            mView.hideReadTips();
            if (taskItem.times_crt > 0) {
                if (taskItem.pro_crt >= 100) {
                    if (!enterInfo.auto_receive) { // 非自动领取
                        NewsReadTaskTools.execShowFvGoldTipsCb("receiveReadReward", true,
                                new NewsReadTaskTools.IShowFvGoldTipsListener() {
                                    @Override
                                    public void show(String tips) {
                                        mView.showReadTips(tips);
                                    }

                                    @Override
                                    public void hide() {
                                        mView.hideReadTips();
                                    }
                                });
                    }
                } else {
                    mView.stopReadGoldAnim();

                    NewsReadTaskTools.execShowFvGoldTipsCb("continueByReadDetail", true,
                            new NewsReadTaskTools.IShowFvGoldTipsListener() {
                                @Override
                                public void show(String tips) {
                                    mView.showReadTips(tips);
                                }

                                @Override
                                public void hide() {
                                    mView.hideReadTips();
                                }
                            });
                }
            }
        }
    }

    /**
     * Merges every bottom task into one item: progress and times take the largest value, and
     * rewards are summed. For example, tasks with pro_crt 30 and 70 and assets 10 and 20 give
     * pro_crt 70 and asset 30. Tasks the model has no info for are skipped, and an empty list
     * yields an item whose counters keep their initial values.
     */
    private void showBottomTaskInfo() {
        TaskItem taskItem = new TaskItem();
        taskItem.reward = new TaskReward();

        for (int task_id : enterInfo.bottom_tasks) {
            TaskItem item = NewsModel.getInstance().getTaskInfo(enterInfo, task_id);
            if (item == null) {
                continue;
            }

            taskItem.pro_crt     = Math.max(taskItem.pro_crt,     item.pro_crt);
            taskItem.pro_total   = Math.max(taskItem.pro_total,   item.pro_total);
            taskItem.times_total = Math.max(taskItem.times_total, item.times_total);
            taskItem.times_crt   = Math.max(taskItem.times_crt,   item.times_crt);
            if (item.reward != null) {
                taskItem.reward.addAsset(item.reward.getAsset());
                taskItem.reward.addCoupon(item.reward.getCoupon());
            }
        }
        mView.updateBottomInfo(taskItem);
    }

    /**
     * Reloads task info so both views refresh through the load-success handler.
     */
    private void onReadRewardSuccess(int asset, int coupon) {
        NewsModel.getInstance().loadTaskInfo(enterInfo);
    }

    private void onReadRewardFail(int code, String msg) {
        LogUtils.i(TAG, "onReadRewardFail");
        // The toast appears only in debug mode; release builds only log.
        if (Global.isAppDebugMode()) {
            ToastUtils.show(TAG + "onReadRewardFail, code: " + code + ",msg" + msg);
        }
    }

    @Override
    public void onResumeView() {
        if (mView == null) {
            return;
        }

        mView.showOrHideBottomInfo();

        // The guide dialog is shown only for the normal type and only while the app reports that
        // the read fragment is current.
        if (mView.getNewsType() == NewsContract.NewsType.normal &&
                Global.getApp().isReadFragment()) {
            NewsReadTaskTools.showGuideDialog(false);
        }
    }

    @Override
    public void onReadRewardClicked() {
        TaskItem taskItem = NewsModel.getInstance().getTaskInfo(
                enterInfo, enterInfo.read_task_id);

        if (taskItem == null) {
            return;
        }

        // The reward dialog requires progress of at least 100, times_crt above 0 and manual
        // receiving; every other case shows the guide dialog instead. The entry is attached to the
        // item so the dialog knows which task it belongs to.
        if (taskItem.pro_crt >= 100 && taskItem.times_crt > 0 && !enterInfo.auto_receive) {
            taskItem.enterInfo = enterInfo;
            Global.getTaskMgr().showRewardDialogForRead(taskItem);
        } else {
            mView.showGuideDialog();
        }
    }

    @Override
    public void onClosedBottomInfo() {
        NewsReadTaskTools.saveClosedFvBottomInfo();
    }

    @Override
    protected NewsContract.Model bindModel() {
        // No bound model; the presenter uses the NewsModel singleton directly.
        return null;
    }

    @Override
    public void onDestroyView() {
    }
}
