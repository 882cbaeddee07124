/*
 * Runs one reward-ad download task on the main thread. An ad click comes in through the RxBus
 * subscription or through clickAdStart. The click records the channel and task position, starts
 * the install timeout and hands package polling to CbdAdTaskModel. When the new package is
 * detected, by waitForInstallPackage or by the model's poll, startActiveLogic replaces the install
 * timeout with an open timeout and registers this object with MonitorAppMgr. Foreground-package
 * reports then reach checkActiveOk until the package has been seen often enough, and the task is
 * reported to CbdMgr as activated. Timeouts, expiry and success all end in removeAll, which clears
 * the shared state and pending callbacks.
 */
package com.welteno.cpd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alneto.http.bean.ActionStatBean;
import com.alneto.interfaces.IMonitorApp;
import com.alneto.model.Global;
import com.alneto.model.MonitorAppMgr;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.welteno.StatManager;
import com.welteno.http.bean.AdTaskInfo;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.AdClickEvent;
import com.welteno.preload.RewardAdMgr;
import com.welteno.preload.group.RewardEcpmAdMgr;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CbdAdTaskMgr implements IMonitorApp {
    public static final String TAG = "AdTaskMgr _CbdTask_";
    private static CbdAdTaskMgr _instance;
    /**
     * Both handlers post to the main looper; install waits go on handlerInstall and open waits on
     * handlerOpen, so each kind can be cancelled on its own.
     */
    private Handler handlerInstall = new Handler(Looper.getMainLooper());
    private Handler handlerOpen = new Handler(Looper.getMainLooper());
    /**
     * clearMonitor resets it to this default; the value at activation is copied into the
     * activation record.
     */
    private String adchannel = "nochannel";
    private String curPackName;
    /**
     * Set on click and zeroed by clearMonitor; both timeout checks measure from it, so after a
     * reset isNotTimeUpForActive compares against the full epoch time and returns false.
     */
    private long clickTime;
    /**
     * Counts foreground reports of the installed package since the open wait began; checkActiveOk
     * compares it with CbdMgr's active time.
     */
    private int tmp_sec;
    /**
     * Non-empty while a task is in progress; isRunning is based on it and removeAll sets it to
     * null.
     */
    private String task_pos;
    private CbdAdTaskModel adTaskModel = new CbdAdTaskModel();

    /**
     * Set by a click and read when the reward ad closes, then reset, so a dismissal with no click
     * in between fails the task.
     */
    private boolean clickedAd = false;

    private CbdAdTaskMgr() {
        // Ad click events of type 1 start a task with position "task"; they are observed on the
        // main thread, the same thread the handlers use.
        RxBus.getInstance().toObservable(AdClickEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.clickType == 1) {
                        clickAdStart(event.info.getPlatformName(), "task");
                    }
                });
    }

    /**
     * Lazy singleton, created under the class lock after a second null check.
     */
    public static CbdAdTaskMgr instance() {
        if (_instance == null) {
            synchronized (CbdAdTaskMgr.class) {
                if (_instance == null) {
                    _instance = new CbdAdTaskMgr();
                }
            }
        }
        return _instance;
    }

    /**
     * Stores the position, then shows a reward ad through one of two managers chosen by isTopOn;
     * the two callback sets behave the same.
     */
    public void showRewardAd(Activity activity, String cpd) {
        this.task_pos = cpd;
        if (!Global.appConfig().isTopOn()) {
            RewardAdMgr.getInstance().showAd(Global.getApp().currentMainActivity(), new XZIAdLogicHandler() {
                @Override
                public void onAdFailed(String s) {
                    CbdMgr.getInstance().adTaskFailed("广告未准备好，请稍后试下");
                }

                @Override
                public void onAdDismissed(XZAdInfo info) {
                    LogUtils.i(TAG, "clickedAd:" + clickedAd);
                    // A click event, if any, sets clickedAd before the ad is dismissed; with no
                    // click the task is failed with the no-click reason.
                    if (!clickedAd) {
                        CbdMgr.getInstance().adTaskFailed("noclick");
                    }
                    clickedAd = false;
                }

                @Override
                public void showSuccess() {

                }
            }, "cpd", 1);
        } else {
            RewardEcpmAdMgr.getInstance().showAd(Global.getApp().currentMainActivity(), new XZIAdLogicHandler() {
                @Override
                public void onAdFailed(String s) {
                    CbdMgr.getInstance().adTaskFailed("广告未准备好，请稍后试下");
                }

                @Override
                public void onAdDismissed(XZAdInfo info) {
                    LogUtils.i(TAG, "clickedAd:" + clickedAd);
                    if (!clickedAd) {
                        CbdMgr.getInstance().adTaskFailed("noclick");
                    }
                    clickedAd = false;
                }

                @Override
                public void showSuccess() {

                }
            }, "cpd", 1);
        }
    }

    public String getTaskPos() {
        return task_pos;
    }

    /**
     * Lets the model resume a wait that was saved before a restart; the model's result is not
     * passed on and false is returned.
     */
    public boolean fromLocalStart() {
        adTaskModel.startFromLocal();
        return false;
    }

    public void saveFromCompleteTask(AdTaskInfo record) {
        adTaskModel.saveFromCompleteTask(record);
    }

    public void startFromResumeApp() {
        adTaskModel.startFromResume();
    }

    /**
     * Clears any earlier task first, so its timeouts and monitor registration cannot fire into the
     * new one.
     */
    public void clickAdStart(String adchannel, String cpd) {
        LogUtils.i(TAG, "clickAdStart");
        clickedAd = true;
        clearMonitor();
        this.adchannel = adchannel;
        this.task_pos = cpd;

        LogUtils.i(TAG, "clickAdStart");
        clickTime = System.currentTimeMillis();
        LogUtils.i(TAG, "WaitAppTimeOutInstall:" + CbdMgr.getInstance().getAppTimeOutInstall());
        // If no install is detected within the configured install timeout, waitInstallRunnable
        // fails and clears the task.
        handlerInstall.postDelayed(waitInstallRunnable, CbdMgr.getInstance().getAppTimeOutInstall());
        // The model snapshots the installed packages now so that later polls can tell which
        // package is new.
        adTaskModel.start(task_pos);
    }

    public boolean isNotTimeUpForActive() {
        // Example: click at t with an active timeout of 600000 ms; a check at t+300000 returns
        // true, one at t+700000 returns false.
        return System.currentTimeMillis() - clickTime < CbdMgr.getInstance().getAppTimeOutActive();
    }

    public boolean isNotTimeUpForInstall() {
        return System.currentTimeMillis() - clickTime < CbdMgr.getInstance().getAppTimeOutInstall();
    }

    public void downloadedPkg(long downId) {
        LogUtils.i(TAG, "收到ad任务的下载完成downId:" + downId);
        CbdMgr.getInstance().adTaskDownloaded(downId);
    }

    /**
     * An empty package name ends the whole task; an empty position only returns, because then no
     * task is active to clear.
     */
    public void waitForInstallPackage(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtils.i(TAG, "no waitForInstallPackage:this.packName is null");
            removeAll();
            return;
        }
        if (TextUtils.isEmpty(task_pos)) {
            LogUtils.i(TAG, "no waitForInstallPackage:this.task_pos is null");
            return;
        }
        startActiveLogic(s, task_pos, 1);
    }

    /**
     * type records which detector found the package, 1 for waitForInstallPackage and 3 for the
     * model's poll, and is appended to the stat name.
     */
    public void startActiveLogic(String s, String pos, int type) {
        LogUtils.i(TAG, "startActiveLogic:" + s + ",type:" + type);
        // Stops polling first; otherwise the next tick would report the same new package again.
        adTaskModel.stop();
        if (TextUtils.isEmpty(pos)) {
            LogUtils.i(TAG, "pos is null taskcomplete error type=" + type);
            removeAll();
            return;
        }
        LogUtils.i(TAG, "installed:" + s + ",type:" + type);
        // Repeated reports of the package already being watched are ignored, so the open timeout
        // and counter are not restarted.
        if (!TextUtils.isEmpty(curPackName) && curPackName.equals(s)) {
            LogUtils.i(TAG, "already is running:" + s + ",type:" + type);
            return;
        }
        this.curPackName = s;
        reportEvents("reward_app_install", curPackName);
        installedTime = System.currentTimeMillis();
        // Time from click to install, for example 45000 when the install is seen 45 s after the
        // click.
        long time = installedTime - clickTime;
        StatManager.getInstance().adDownladTaskStat("report_installed_time_" + type, time);
        CbdMgr.getInstance().adTaskInstalled(adchannel, this.curPackName);

        // The install has happened, so its timeout is cancelled and the open timeout takes over.
        handlerInstall.removeCallbacks(waitInstallRunnable);
        handlerOpen.removeCallbacks(waitOpenRunnable);
        handlerOpen.removeCallbacks(waitInstalledAndTimeIsOk);
        handlerOpen.postDelayed(waitOpenRunnable, CbdMgr.getInstance().getAppTimeOutOpen());
        addMonitor();
        LogUtils.i(TAG, "AppTimeOutOpen:" + CbdMgr.getInstance().getAppTimeOutOpen());
        tmp_sec = 0;
    }

    /**
     * Ends the task: clearing task_pos makes isRunning false, then clearMonitor resets everything
     * else.
     */
    private void removeAll() {
        this.task_pos = null;
        clearMonitor();
    }

    /**
     * Resets everything except task_pos, which clickAdStart sets again right after calling this.
     */
    private void clearMonitor() {
        removeMonitor();
        tmp_sec = 0;
        curPackName = null;
        handlerOpen.removeCallbacks(waitOpenRunnable);
        handlerOpen.removeCallbacks(waitInstalledAndTimeIsOk);
        handlerInstall.removeCallbacks(waitInstallRunnable);
        handlerInstall.removeCallbacks(waitInstalledAndTimeIsOk);
        LogUtils.i(TAG, "removeAll停止监控");
        adchannel = "nochannel";
        adTaskModel.stop();
        clickTime = 0;
    }

    public boolean isRunning() {
        return !TextUtils.isEmpty(task_pos);
    }

    /**
     * Called with the current foreground package while this object is registered through
     * addMonitor; empty names are ignored.
     */
    @Override
    public void topPackName(String s) {
        if (TextUtils.isEmpty(s)) {
            LogUtils.i(TAG, "no topPackName:this.s is null");
            return;
        }
        checkActiveOk(s);
    }

    private void checkActiveOk(String s) {
        if (TextUtils.isEmpty(curPackName)) {
            LogUtils.i(TAG, "no topPackName:this.curPackName is null");
            return;
        }
        if (curPackName.equals(s)) {
            LogUtils.i(TAG, "target pkg:" + s + "--" + tmp_sec);
            tmp_sec++;
            // Example: with an active time of 5, the fifth report of the target package triggers
            // the decision.
            if (tmp_sec >= CbdMgr.getInstance().getAppActiveTime()) {
                // Seen often enough but outside the active window counted from the click, the task
                // is dropped without completion.
                if (isNotTimeUpForActive()) {
                    reportEvents("reward_app_open", curPackName);
                    // Copied first because removeAll sets task_pos to null and resets adchannel
                    // before completeTask needs them.
                    String task_pos_tmp = task_pos;
                    String adchannel_tmp = this.adchannel;
                    removeAll();
                    completeTask(s, task_pos_tmp, adchannel_tmp);
                    if (WELTENO.isDebug()) {
                        handlerOpen.post(() -> ToastUtils.show("激活成功-"));
                    }
                    LogUtils.i(TAG, "激活成功:" + curPackName + "-》tmp_sec:" + tmp_sec + ",conf:" + CbdMgr.getInstance().getAppActiveTime());
                } else {
                    if (WELTENO.isDebug()) {
                        handlerOpen.post(() -> ToastUtils.show("点击时间已过期,无法完成任务"));
                    }
                    LogUtils.i(TAG, "点击时间已过期:" + curPackName);
                    removeAll();
                }
            }
        } else {
            LogUtils.w(TAG, "not target pkg:" + s);
        }
    }

    /**
     * Set when the install is detected; completeTask measures the activation time from it.
     */
    private long installedTime;

    /**
     * Sends one event under the page name page_ad_monitor, with the package name in opts.
     */
    private void reportEvents(String action, String data) {
        List<ActionStatBean> list = new ArrayList<>();

        ActionStatBean stat = new ActionStatBean();
        stat.action = action;
        stat.time = System.currentTimeMillis();
        stat.opts = new HashMap<>();
        stat.opts.put("packName", data);
        list.add(stat);
        StatManager.getInstance().reportEvents("page_ad_monitor", list);
    }

    /**
     * Reports the time since install as a stat, then passes a record with the captured position,
     * channel and package to CbdMgr.
     */
    private void completeTask(String s, String task_pos, String adchannel) {
        long time = System.currentTimeMillis() - installedTime;
        StatManager.getInstance().adDownladTaskStat("report_actived_time", time);
        AdTaskInfo record = new AdTaskInfo();
        record.task_pos = task_pos;
        record.adchannel = adchannel;
        record.pgk = s;
        CbdMgr.getInstance().adTaskActived(record);
    }

    @Override
    public void removeMonitor() {
        LogUtils.i(TAG, "removeMonitor");
        MonitorAppMgr.instance.removeMonitor(this);
    }

    @Override
    public void addMonitor() {
        LogUtils.i(TAG, "addMonitor");
        MonitorAppMgr.instance.addMonitor(this);
    }

    /**
     * Runs when no install was detected within the install timeout after the click; reports
     * failure, then clears the task.
     */
    private Runnable waitInstallRunnable = () -> {
        LogUtils.i(TAG, "installWaitTimeOut");
        CbdMgr.getInstance().adTaskFailed("等待安装超时");
        removeAll();
    };

    /**
     * Runs when the installed package was not kept in the foreground long enough within the open
     * timeout.
     */
    private Runnable waitOpenRunnable = () -> {
        CbdMgr.getInstance().adTaskFailed("安装完成后等待打开超时");
        LogUtils.i(TAG, "openWaitTimeOut");
        removeAll();
    };

    private Runnable waitInstalledAndTimeIsOk = () -> {
        LogUtils.i(TAG, "waitInstalledAndTimeIsOk");
        String task_pos_tmp = task_pos;
        String adchannel_tmp = this.adchannel;
        String pkgName_tmp = this.curPackName;
        removeAll();
        completeTask(pkgName_tmp, task_pos_tmp, adchannel_tmp);
    };

    /**
     * Public way for callers to end the current task and clear all its state.
     */
    public void releaseTask() {
        removeAll();
    }
}
