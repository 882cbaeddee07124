/*
 * Attaches a task float view to Baidu AppActivity pages opened for a read-news task, drives the
 * chosen news or video reader with a main-thread tick, and turns reader callbacks and RxBus events
 * into float-view updates, tips, gold animation and reward steps. The lifecycle callbacks create,
 * pause and drop float views, and they start and stop the tick. The holders map, the paused flag,
 * the current reader and enterInfo are shared by all of these paths. Callers are expected to call
 * setReaderEnter and setReadNewsTaskState(true) before the page resumes, and onNewsJumped to pick
 * the reader before scroll or reader events arrive.
 */
package com.nortenex.widget.baidu.usenative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AppActivity;
import com.xz.module.lkd.R;
import com.alneto.define.AppDefine;
import com.alneto.events.ReadInfoLoadSuccessEvent;
import com.alneto.events.ReadInfoUploadSuccessEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.nortenex.NewsReadTaskTools;
import com.nortenex.model.baidu.model.NewsModel;
import com.nortenex.reader.IReaderContext;
import com.nortenex.reader.IReaderListener;
import com.nortenex.reader.NewsReader;
import com.nortenex.reader.VideoReader;
import com.nortenex.widget.TaskFloatViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReaderManager
        implements
        Application.ActivityLifecycleCallbacks,
        TaskFloatViewHolder.IFloatViewEventListener,
        IReaderListener {
    private static final String TAG = ReaderManager.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ReaderManager instance;
    /**
     * Float views are held per Activity; an entry is removed when that Activity pauses while
     * finishing or is destroyed.
     */
    private final Map<Activity, TaskFloatViewHolder> holders = new HashMap<>();
    /**
     * Set true in onActivityPaused and false on resume; timer ticks that are already posted skip
     * reader.update while it is true.
     */
    private boolean paused = false;
    private CompositeDisposable disposable;
    private ReadTaskEnter enterInfo;
    private final Handler handler;
    /**
     * Counts auto-received rewards since the last interstitial ad; reset when a new float view is
     * created and after an ad is shown.
     */
    private int autoReceivedCount = 0;
    private final IReaderContext newsReader;
    private final IReaderContext videoReader;
    /**
     * Null until onNewsJumped picks either newsReader or videoReader.
     */
    private IReaderContext reader;

    /**
     * One-shot flag: the next AppActivity without a float view that resumes consumes and clears
     * it.
     */
    private boolean isReadNewsTask;
    private Timer animTimer,readTimer;

    /**
     * Integer division gives 40 ms, about 25 ticks per second, and the same value is passed to
     * reader.update as the elapsed time.
     */
    private static final int readTimerDelayMs = 1000 / 25;

    public static ReaderManager getInstance() {
        if (instance == null) {
            synchronized (ReaderManager.class) {
                if (instance == null) {
                    instance = new ReaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * enterInfo is still null at this point, so both readers are initialised with null and only
     * get real data through setReaderEnter. Events are observed on the main thread, the same
     * thread the timers post to, so handlers and ticks never run at the same time.
     */
    private ReaderManager() {
        handler = new Handler(Looper.getMainLooper());
        this.newsReader = new NewsReader(this);
        this.videoReader = new VideoReader(this);
        this.newsReader.init(this.enterInfo);
        this.videoReader.init(this.enterInfo);

        Global.getApp().addApplicationActivityLifecycleCallbacks(this);

        this.addDisposable(RxBus.getInstance().toObservable(ReadInfoLoadSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            this.onReadInfoLoadSuccess();
        }));
        this.addDisposable(RxBus.getInstance().toObservable(ReadInfoUploadSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            this.onReadInfoUploadSuccess();
        }));
        this.addDisposable(RxBus.getInstance().toObservable(ReadRewardSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            this.onReadRewardSuccess(event.asset, event.coupon);
        }));
    }

    /**
     * Creates the composite on first use so each subscription made in the constructor is collected
     * in one place.
     */
    private void addDisposable(Disposable disposable) {
        if (this.disposable == null) {
            this.disposable = new CompositeDisposable();
        }
        this.disposable.add(disposable);
    }

    /**
     * Both readers get the info so that whichever one onNewsJumped later selects already has it.
     */
    public void setReaderEnter(ReadTaskEnter enterInfo) {
        this.enterInfo = enterInfo;
        this.newsReader.setReadTaskEnterInfo(enterInfo);
        this.videoReader.setReadTaskEnterInfo(enterInfo);
    }

    public void setReadNewsTaskState(boolean isReadNewsTask) {
        this.isReadNewsTask = isReadNewsTask;
    }

    public void onNewsJumped(boolean isVideo, String newsInfo) {
        LogUtils.i(TAG, "onNewsJumped");
        // Every later reader call (scroll, update, progress, exit) goes to the reader picked here.
        this.reader = isVideo ? this.videoReader : this.newsReader;
        this.reader.onNewsJumped(newsInfo);
    }

    private void runReadTimer() {
        // Returns early if already running; callers that need a fresh schedule call stopReadTimer
        // first.
        if (this.readTimer != null) return;

        this.readTimer = new Timer();
        this.readTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so each tick is posted to the main-thread
                // handler before touching reader or paused.
                handler.post(() -> {
                    if (reader != null) {
                        if (paused) {
                            return;
                        }
                        reader.update(readTimerDelayMs);
                    }
                });
            }
        }, readTimerDelayMs, readTimerDelayMs);
    }

    private void stopReadTimer() {
        if (this.readTimer != null) {
            this.readTimer.cancel();
            this.readTimer = null;
        }
    }

    private void runAnimTimer() {
        if (this.animTimer != null) return;

        this.animTimer = new Timer();
        // Plays the gold animation on every float view, first after 100 ms and then every 5000 ms,
        // until stopAnimTimer cancels it.
        this.animTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.w(TAG, "playGoldAnim");
                handler.post(() -> {
                    for (TaskFloatViewHolder holder : holders.values()) {
                        holder.playReadGoldAnim();
                    }
                });
            }
        }, 100, 5000);
    }

    private void stopAnimTimer() {
        if (this.animTimer != null) {
            this.animTimer.cancel();
            this.animTimer = null;
        }
    }

    /**
     * Only logs; closing the page is handled in onActivityPaused.
     */
    public void onExitLp() {
        LogUtils.i(TAG, "onExitLp");
    }

    public void onNewsScrolled(int frameDeltaY) {
        this.reader.onNewsScroll(frameDeltaY);
    }

    private void showReadGoldTips(String text) {
        // Requires enterInfo to be set; tips appear only if the read task is found and its
        // times_crt is positive.
        TaskItem taskInfo = NewsModel.getInstance().getTaskInfo(this.enterInfo, this.enterInfo.read_task_id);
        if (taskInfo == null || taskInfo.times_crt <= 0) return;

        for (TaskFloatViewHolder holder : this.holders.values()) {
            holder.setReadTips(text);
            holder.showReadTips(true);
        }
    }

    private void hideReadGoldTips() {
        for (TaskFloatViewHolder holder : this.holders.values()) {
            holder.showReadTips(false);
        }
    }

    private void stopReadGoldAnim() {
        for (TaskFloatViewHolder holder : this.holders.values()) {
            holder.stopReadGoldAnim();
        }
    }

    private void showFvBottomInfo(TaskFloatViewHolder holder) {
        NewsReadTaskTools.showFvBottomInfo(holder);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the SDK's AppActivity pages are tracked; every other activity is ignored.
        if (!(activity instanceof AppActivity)) return;

        // Returning to a page that already has a float view: restart the tick from zero, refresh
        // the bottom info and, once a reader is chosen, reload task info so its load event
        // refreshes the views.
        if (this.holders.containsKey(activity)) {
            TaskFloatViewHolder holder = this.holders.get(activity);
            if (holder != null) {
                this.paused = false;
                this.stopReadTimer();
                this.runReadTimer();
                this.showFvBottomInfo(holder);
                if (this.reader != null) {
                    NewsModel.getInstance().loadTaskInfo(ReaderManager.this.enterInfo);
                }
            }
        } else {
            // A new float view is created only for the page opened right after the read-news flag
            // was set.
            if (isReadNewsTask) {
                LogUtils.i(TAG, "打开落地页");
                // Clearing the flag keeps later AppActivity pages from getting their own float
                // view.
                this.isReadNewsTask = false;
                this.autoReceivedCount = 0;
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View fvView = inflater.inflate(AppDefine.isDdlzc() ? R.layout.lkd_zc_view_float_task_dp
                        : R.layout.lkd_view_float_task_dp, null, false);
                TaskFloatViewHolder holder = new TaskFloatViewHolder(fvView, activity);
                holder.setClickRewardListener(this);

                // -1 is MATCH_PARENT in both directions, so the float view overlays the whole
                // content area.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                activity.addContentView(fvView, params);
                // The holder is stored before the tick starts, so later broadcasts to holders
                // include it.
                this.holders.put(activity, holder);

                this.paused = false;
                this.stopReadTimer();
                this.runReadTimer();
                this.showFvBottomInfo(holder);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing a tracked page hides tips, stops the animation and both timers, and sets paused
        // so queued ticks are dropped.
        if (activity instanceof AppActivity && this.holders.containsKey(activity)) {
            this.paused = true;
            this.hideReadGoldTips();
            this.stopReadGoldAnim();
            this.stopReadTimer();
            this.stopAnimTimer();

            // A finishing page is torn down here and the reader is told the page is gone;
            // onActivityDestroyed then finds no entry.
            if (activity.isFinishing()) {
                LogUtils.i(TAG, "关闭详情页");
                this.holders.get(activity).onDestroy();
                this.holders.remove(activity);
                if (this.reader != null) {
                    this.reader.onExitLp();
                }
            } else {
                // Only partial progress strictly between 0 and 100 is uploaded; the int cast drops
                // any fraction. A successful upload leads through onReadInfoUploadSuccess to a
                // fresh task load.
                if (this.reader != null &&
                        this.reader.getReadProgress() > 0 &&
                        this.reader.getReadProgress() < 100) {
                    NewsModel.getInstance().uploadReadInfo(this.enterInfo,
                            (int) this.reader.getReadProgress());
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove returns null for pages never tracked or already removed on pause, so onDestroy
        // runs at most once per holder.
        TaskFloatViewHolder holder = this.holders.remove(activity);
        if (holder != null) {
            holder.onDestroy();
        }
    }

    public void onReadInfoLoadSuccess() {
        LogUtils.i(TAG, "onReadInfoLoadSuccess");
        // With no float view there is nothing to update, so the load result is ignored.
        if (this.holders.size() <= 0) return;

        TaskItem bottomInfo = new TaskItem();
        bottomInfo.reward = new TaskReward();
        if (this.enterInfo != null) {
            // Merges all bottom tasks into one summary: each counter takes the largest value
            // found, so pro_total values 100 and 50 give 100, while each task's asset and coupon
            // are passed to addAsset and addCoupon.
            for (Integer bottomTaskId : this.enterInfo.bottom_tasks) {
                TaskItem taskInfo = NewsModel.getInstance().getTaskInfo(this.enterInfo, bottomTaskId);
                if (taskInfo != null) {
                    bottomInfo.pro_crt = Math.max(bottomInfo.pro_crt, taskInfo.pro_crt);
                    bottomInfo.pro_total = Math.max(bottomInfo.pro_total, taskInfo.pro_total);
                    bottomInfo.times_total = Math.max(bottomInfo.times_total, taskInfo.times_total);
                    bottomInfo.times_crt = Math.max(bottomInfo.times_crt, taskInfo.times_crt);
                    if (taskInfo.reward != null) {
                        bottomInfo.reward.addAsset(taskInfo.reward.getAsset());
                        bottomInfo.reward.addCoupon(taskInfo.reward.getCoupon());
                    }
                }
            }
        } else {
            LogUtils.w(TAG, "enterInfo is null");
            if (Global.isAppDebugMode()) {
                ToastUtils.show(TAG + ":enterInfo is null");
            }
            return;
        }

        // The read task itself fills the main read info; if it is missing, the holders are left as
        // they were and only a log line is written, plus a toast in debug mode.
        TaskItem taskInfo = NewsModel.getInstance().getTaskInfo(this.enterInfo, this.enterInfo.read_task_id);
        if (taskInfo != null) {
            for (TaskFloatViewHolder holder : this.holders.values()) {
                holder.setReadInfo(taskInfo);
                holder.setBottomInfo(bottomInfo);
            }
            if (this.reader != null) {
                this.reader.onReadInfoLoadSuccess();
            }
        } else {
            LogUtils.w(TAG, "read task is null");
            if (Global.isAppDebugMode()) {
                ToastUtils.show(TAG + ":read task is null");
            }
        }
    }

    public void onReadInfoUploadSuccess() {
        LogUtils.i(TAG, "onReadInfoUploadSuccess");
        // Reloading after an upload makes the load-success event refresh the float views with the
        // server's new counts.
        NewsModel.getInstance().loadTaskInfo(this.enterInfo);
    }

    public void onReadRewardSuccess(int asset, int coupon) {
        LogUtils.i(TAG, "onReadRewardSuccess");
        if (this.holders.size() <= 0) return;
        if (this.reader == null) return;

        this.reader.onReadRewardSuccess();

        // With auto_receive on and a cycle of 3, the first two rewards only increment the count;
        // the third reaches 3, shows an interstitial and resets to 0. A cycle of 0 or less
        // disables this.
        if (this.enterInfo.auto_receive && this.enterInfo.inst_ad_cycle > 0) {
            if (++this.autoReceivedCount >= this.enterInfo.inst_ad_cycle) {
                Global.getAdSdkMoudleMgr().showInsterAdForTask(Global.getApp().currentActivity(),
                        null,
                        "native_news_reader");
                this.autoReceivedCount = 0;
            }
        }
    }

    @Override
    public void onReadRewardClicked() {
        // Requires enterInfo to be set; if the read task is not found, the click does nothing.
        TaskItem taskInfo = NewsModel.getInstance().getTaskInfo(this.enterInfo, this.enterInfo.read_task_id);
        if (taskInfo == null) return;

        // The manual claim dialog opens only when progress is at least 100, times remain and
        // auto_receive is off; every other case shows the guide dialog instead.
        if (taskInfo.pro_crt >= 100 && taskInfo.times_crt > 0 && !this.enterInfo.auto_receive) {
            // The dialog gets the entry info through the task item itself.
            taskInfo.enterInfo = this.enterInfo;
            Global.getTaskMgr().showRewardDialogForRead(taskInfo);
        } else {
            NewsReadTaskTools.showGuideDialog(true);
        }
    }

    @Override
    public void onClosedBottomInfo() {
        NewsReadTaskTools.saveClosedFvBottomInfo();
    }

    @Override
    public void onReadRunning() {
        // Progress is moving again, so the gold animation timer stops and each float view hides
        // its tip and shows the current progress.
        this.stopAnimTimer();
        for (TaskFloatViewHolder holder : this.holders.values()) {
            holder.showReadTips(false);
            holder.setReadProgress(this.reader.getReadProgress());
        }
    }

    @Override
    public void onReadPause() {
        this.stopAnimTimer();

        // The key selects which prompt the tools build; show and hide route back here, and
        // showReadGoldTips still checks times_crt before displaying anything.
        NewsReadTaskTools.execShowFvGoldTipsCb("continueByScrollNews", true,
                new NewsReadTaskTools.IShowFvGoldTipsListener() {
            @Override
            public void show(String taskTipsText) {
                showReadGoldTips(taskTipsText);
            }

            @Override
            public void hide() {
               hideReadGoldTips();
            }
        });
    }

    @Override
    public void onOneReadFinish() {
        // One article's share is done: animation and timer stop, and the switch-article prompt is
        // requested.
        this.stopReadGoldAnim();
        this.stopAnimTimer();

        NewsReadTaskTools.execShowFvGoldTipsCb("continueBySwitchNews", true,
                new NewsReadTaskTools.IShowFvGoldTipsListener() {
            @Override
            public void show(String taskTipsText) {
                showReadGoldTips(taskTipsText);
            }

            @Override
            public void hide() {
                hideReadGoldTips();
            }
        });
    }

    @Override
    public void onReadFinish() {
        // Stopping first makes runAnimTimer start a new schedule, so the first frame plays 100 ms
        // later.
        this.stopAnimTimer();
        this.runAnimTimer();
        // Without auto_receive the user is prompted to claim; with it, the reward request is sent
        // after 3 s, and its success event reaches onReadRewardSuccess.
        if (!this.enterInfo.auto_receive) {
            NewsReadTaskTools.execShowFvGoldTipsCb("receiveReadReward", true,
                    new NewsReadTaskTools.IShowFvGoldTipsListener() {
                @Override
                public void show(String taskTipsText) {
                    showReadGoldTips(taskTipsText);
                }

                @Override
                public void hide() {
                    hideReadGoldTips();
                }
            });
        } else {
            this.handler.postDelayed(() -> {
                NewsModel.getInstance().receiveReadReward(this.enterInfo);
            }, 3_000);
        }
    }
}
