/*
 * Tracks reading on a news or video detail page for one ReadTaskEnter. Two IReaderContext
 * instances, for news and for video, are built up front, and onNewsJumped picks which one gets
 * scroll events, timer ticks and task callbacks. A java.util.Timer ticks every 40 ms and posts to
 * a main-thread Handler, which calls reader.update unless the page is paused or no reader is
 * picked. The reader reports back through the IReaderListener callbacks, which drive tips, the
 * gold animation and progress. onResumeView must start the timer and onPauseView stops it, either
 * uploading partial progress or telling the reader the page is exiting.
 */
package com.nortenex.model.baidu.persenter;

import android.os.Handler;
import android.os.Looper;

import com.alneto.base.RxPresenter;
import com.alneto.events.ReadInfoLoadSuccessEvent;
import com.alneto.events.ReadInfoUploadSuccessEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.model.baidu.contract.NewsReaderContract;
import com.nortenex.model.baidu.model.NewsModel;
import com.nortenex.reader.IReaderContext;
import com.nortenex.reader.IReaderListener;
import com.nortenex.reader.NewsReader;
import com.nortenex.reader.VideoReader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

public class NewsReaderPresenter extends RxPresenter<NewsReaderContract.View, NewsReaderContract.Model>
        implements NewsReaderContract.Presenter, IReaderListener {
    private static final String TAG = NewsReaderPresenter.class.getSimpleName();
    /**
     * Used both as the tick period and as the elapsed time passed to update, so 25 ticks add up to
     * one second of reading.
     */
    private static final int readTimerDelayMs = 40;  // 阅读计时器延迟单位
    private ReadTaskEnter enterInfo = null;
    /**
     * Null whenever no timer is running; runReadTimer creates one only in that state.
     */
    private Timer readTimer;
    /**
     * Bound to the main looper so timer ticks and the delayed auto-receive run on the UI thread,
     * where the reader and view are used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both readers live as long as the presenter; reader points at one of them, or is null until
     * the first jump.
     */
    protected final IReaderContext newsReader, videoReader;
    protected IReaderContext reader;
    /**
     * Set on the main thread by pause and resume. Ticks check it after being posted, so a tick
     * queued before a pause is dropped.
     */
    private boolean paused = false;
    /**
     * Counts successful rewards in auto-receive mode and resets to 0 each time an interstitial ad
     * is requested.
     */
    private int autoReceivedCount = 0;  // 自动领取的次数

    public NewsReaderPresenter(ReadTaskEnter enterInfo) {
        this.enterInfo = enterInfo;
        this.newsReader = new NewsReader(this);
        this.videoReader = new VideoReader(this);
        // Both readers get this entry and this presenter as listener, so callbacks can arrive from
        // either one.
        this.newsReader.init(enterInfo);
        this.videoReader.init(enterInfo);
    }

    @Override
    public void logicStart() {
        addDisposable(RxBus.getInstance()
                .toObservable(ReadInfoLoadSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (enterInfo != null && enterInfo.equals(event.enterInfo)) {
                        onReadInfoLoadSuccess();
                    }
                }));

        addDisposable(RxBus.getInstance()
                .toObservable(ReadInfoUploadSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (enterInfo != null && enterInfo.equals(event.enterInfo)) {
                        onReadInfoUploadSuccess();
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

        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // Only the first bubble is shown on this page, and only when its value is nonzero.
        if (configBean != null && configBean.read_hongbao_task_11 != 0) {
            mView.updateBubbleInfo1(configBean.read_hongbao_task_11);
        }
    }

    @Override
    public void onNewsJumped(boolean video, String url) {
        LogUtils.i(TAG, "onNewsJumped");
        // Switches the active reader on every jump; the other reader keeps its own state.
        reader = video ? videoReader : newsReader;
        reader.onNewsJumped(url);
    }

    @Override
    public void onNewsScrolled(int scrollY) {
        // Scrolls before the first jump have no reader and are ignored.
        if (reader == null) {
            return;
        }

        reader.onNewsScroll(scrollY);
    }

    @Override
    public void onPauseView() {
        paused = true;

        mView.hideReadTips();
        mView.stopReadGoldAnim();
        stopReadTimer();

        // When the page is closing, the reader is told it is exiting. Otherwise, progress strictly
        // between 0 and 100 is uploaded truncated to int, so 45.7 becomes 45; 0 and 100 are not
        // uploaded.
        if (mView.isFinishing()) {
            LogUtils.i(TAG, "关闭详情页");
            if (reader != null) {
                reader.onExitLp();
            }
        } else {
            if (reader != null && reader.getReadProgress() > 0f && reader.getReadProgress() < 100f) {
                NewsModel.getInstance().uploadReadInfo(enterInfo, (int)reader.getReadProgress());
            }
        }
    }

    @Override
    public void onResumeView() {
        paused = false;

        // 启动阅读计时器
        stopReadTimer();
        // The stop just before this cancels any running timer. Without it, runReadTimer would
        // return early and keep the old timer.
        runReadTimer();
        mView.showOrHideBottomInfo();

        // Task info is reloaded on resume only once a reader has been picked by a jump.
        if (reader != null) {
            NewsModel.getInstance().loadTaskInfo(enterInfo);
        }
    }

    @Override
    public void onReadRewardClicked() {
        TaskItem taskItem = NewsModel.getInstance().getTaskInfo(
                enterInfo, enterInfo.read_task_id);

        if (taskItem == null) {
            return;
        }

        // Same rule as the list page: progress of at least 100, times left and manual receiving
        // open the reward dialog; anything else opens the guide dialog with true.
        if (taskItem.pro_crt >= 100 && taskItem.times_crt > 0 && !enterInfo.auto_receive) {
            taskItem.enterInfo = enterInfo;
            Global.getTaskMgr().showRewardDialogForRead(taskItem);
        } else {
            NewsReadTaskTools.showGuideDialog(true);
        }
    }

    @Override
    public void onClosedBottomInfo() {
        NewsReadTaskTools.saveClosedFvBottomInfo();
    }

    private void onReadInfoLoadSuccess() {
        LogUtils.i(TAG, "onReadInfoLoadSuccess");

        TaskItem taskItem = new TaskItem();
        taskItem.reward = new TaskReward();

        // Merges bottom tasks as on the list page: largest progress and times, summed rewards, and
        // tasks with no info skipped.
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

        TaskItem taskInfo = NewsModel.getInstance().getTaskInfo(enterInfo, enterInfo.read_task_id);
        if (taskInfo != null) {
            mView.updateReadInfo(taskInfo);

            // The reader is told about the load only after the read task exists; before the first
            // jump there is no reader to notify.
            if (reader != null) {
                reader.onReadInfoLoadSuccess();
            }

        } else {
            LogUtils.w(TAG, "read task is null");
            if (Global.isAppDebugMode()) {
                ToastUtils.show(TAG + ":read task is null");
            }
        }
    }

    private void onReadInfoUploadSuccess() {
        LogUtils.i(TAG, "onReadInfoUploadSuccess");

        // After progress is uploaded, task info is reloaded so the displayed state reflects the
        // new values.
        NewsModel.getInstance().loadTaskInfo(enterInfo);
    }

    private void onReadRewardSuccess(int asset, int coupon) {
        LogUtils.i(TAG, "onReadRewardSuccess");

        // Rewards that arrive before the first jump are neither forwarded nor counted toward the
        // ad cycle.
        if (reader == null) {
            return;
        }

        reader.onReadRewardSuccess();

        // Counting applies only to auto-receive with a positive cycle. For example, with
        // inst_ad_cycle 3, an interstitial is requested on the 3rd, 6th, 9th successful reward.
        if (enterInfo.auto_receive && enterInfo.inst_ad_cycle > 0) {
            ++autoReceivedCount;
            if (autoReceivedCount >= enterInfo.inst_ad_cycle) {
                // 准备展示插屏广告
                Global.getAdSdkMoudleMgr().showInsterAdForTask(Global.getApp().currentActivity(), null, "h5_news_reader");
                autoReceivedCount = 0;
            }
        }
    }

    @Override
    public void onReadRunning() {
        mView.stopReadGoldAnimDelay();
        mView.hideReadTips();

        // Called by the reader while it is counting, so the progress bar follows each update.
        mView.updateReadProgress(reader.getReadProgress());
    }

    @Override
    public void onReadPause() {
        mView.stopReadGoldAnimDelay();

        // Shown when reading has paused, prompting the user to keep scrolling.
        NewsReadTaskTools.execShowFvGoldTipsCb("continueByScrollNews", true,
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

    @Override
    public void onOneReadFinish() {
        mView.stopReadGoldAnim();

        // Shown after one article's share of reading is done, prompting the user to switch to
        // another article.
        NewsReadTaskTools.execShowFvGoldTipsCb("continueBySwitchNews", true,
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

    @Override
    public void onReadFinish() {
        mView.playReadGoldAnim();

        // In manual mode the receive tips are shown and the method stops there.
        if (!enterInfo.auto_receive) {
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
            return;
        }

        // 自动领取
        handler.postDelayed(() -> {
            // In auto-receive mode the reward is requested about 3 seconds after the finish, on
            // the main thread.
            NewsModel.getInstance().receiveReadReward(enterInfo);
        }, 3000);
    }

    /**
     * The Timer thread never touches the reader or the view itself; it only posts work to the
     * main-thread handler.
     */
    private void runReadTimer() {
        if (readTimer != null) {
            return;
        }

        readTimer = new Timer();
        // The first tick comes after 40 ms, and later ticks follow every 40 ms with fixed delay.
        readTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (reader == null) {
                        return;
                    }

                    if (paused) {
                        return;
                    }

                    reader.update(readTimerDelayMs);
                });
            }
        }, readTimerDelayMs, readTimerDelayMs);
    }

    private void stopReadTimer() {
        if (readTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared to let runReadTimer
            // build a fresh one.
            readTimer.cancel();
            readTimer = null;
        }
    }

    @Override
    protected NewsReaderContract.Model bindModel() {
        // No bound model; the presenter uses the NewsModel singleton directly.
        return null;
    }
}
