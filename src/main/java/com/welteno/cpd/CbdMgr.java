/*
 * Runs one reward task at a time: the user downloads, installs and opens a target app, or watches
 * a rewarded ad, and the server is told about each step. CbdMgr is a singleton that holds the
 * current task bean and its SystemDownloader. It reacts to download, install and
 * notification-click events from RxBus, and to foreground-app callbacks from MonitorAppMgr, moving
 * the bean's numeric task status forward. Dialogs from showNoticeTask and showForCbdTaskGame call
 * startTask, rewardCbd or releaseTask. Timeouts and flags come from a server config fetched by
 * requestAdConfig; until it arrives, hard-coded fallbacks apply.
 */
package com.welteno.cpd;

import android.app.DownloadManager;
import android.util.Log;

import com.alneto.device.DeviceCore;
import com.alneto.dialogs.NoticeCommonDialog;
import com.alneto.events.ClickNotifitionEvent;
import com.alneto.events.DownloadEvent;
import com.alneto.events.InstallAppEvent;
import com.alneto.http.bean.Device;
import com.alneto.interfaces.ICallBack;
import com.alneto.interfaces.IDownloadListener;
import com.alneto.interfaces.IMonitorApp;
import com.alneto.model.Global;
import com.alneto.model.MonitorAppMgr;
import com.alneto.utils.ActiveAppUtils;
import com.alneto.utils.FileUtils;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.NetUtils;
import com.alneto.utils.PermissionUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.SystemDownloader;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.welteno.cpd.interfaces.ICbdCallBack;
import com.welteno.cpd.ui.CbdCommonDialog;
import com.welteno.cpd.ui.CbdTaskModel;
import com.welteno.cpd.ui.UnCompleteCbdCommonDialog;
import com.welteno.http.bean.AdConfigBean;
import com.welteno.http.bean.AdTaskInfo;
import com.welteno.http.bean.AppInfoForLocal;
import com.welteno.http.packages.AdTaskReportC2S;
import com.welteno.http.packages.AdTaskRewardC2S;
import com.welteno.http.packages.CbdConfigC2S;
import com.welteno.model.XZGlobal;
import com.welteno.model.WELTENO;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CbdMgr implements IDownloadListener, IMonitorApp {

    /**
     * SharedPreferences key for a string set of JSON-encoded AppInfoForLocal records, one per
     * package, written by saveFilePath and read by isExistPkgFile.
     */
    public static String CBD_FILE_LIST = "CBD_FILE_LIST";
    public static String TAG = "CbdMgr _CbdTask_";


    /**
     * 单例模式
     */
    private static CbdMgr instance;
    /**
     * Server config; it stays null until requestAdConfig succeeds, and every getter below has a
     * fallback for that case.
     */
    private AdConfigBean adConf;
    /**
     * The task currently in progress, or null; releaseTask is the only place that clears it.
     */
    private CbdAppBean cdb;
    /**
     * Non-null only while this manager runs its own APK download; downSuccess and releaseTask
     * destroy it and null it. The event handlers in init use that to tell this download apart from
     * an ad task's download.
     */
    private SystemDownloader downloader;

    /**
     * Lazy creation on first use; the private constructor subscribes to RxBus, so the
     * subscriptions are made once for the process.
     */
    public static CbdMgr getInstance() {
        if (instance == null) {
            synchronized ((CbdMgr.class)) {
                if (instance == null) {
                    instance = new CbdMgr();
                }
            }
        }
        return instance;
    }

    private CbdCommonDialog cbdCommonDialog;

    /**
     * Fetches the config if it is missing. If a task is already in progress, shows it again.
     * Otherwise loads the task list and shows the first entry whose isAdTask is true. If the list
     * has entries but none is an ad task, no dialog or toast appears.
     */
    public void showForCbdTaskGame() {
        retryAdConfig();
        if (getInstance().isRunning()) {
            showNoticeTask(getInstance().getTaskData());
        } else {
            new CbdTaskModel().getCBDTasks().compose(RxUtils::toSimpleSingle).subscribe(
                    c -> {
                        if (c.code == 0) {
                            if (c.data != null) {
                                int size = c.data.size();
                                for (int i = 0; i < size; ++i) {
                                    CbdAppBean bean = c.data.get(i);
                                    if (bean.isAdTask()) {
                                        CbdMgr.this.showNoticeTask(bean);
                                        break;
                                    }
                                }
                                if (size <= 0)
                                    ToastUtils.show("没有返回任务");
                            } else {
                                ToastUtils.show("没有任务");
                            }
                        } else {
                            ToastUtils.show(c.msg);
                        }
                    },
                    e -> {
                        ToastUtils.show("任务获取异常:"+e.getMessage());
                    }
            );
        }
    }

    /**
     * The click is reported before the dialog is built. While a task runs, any bean that is not
     * ready to claim is replaced by the held task, so the dialog always reflects the work in
     * progress.
     */
    public void showNoticeTask(CbdAppBean bean) {
        CbdReportApi.instance.click(bean);
        if (getInstance().isRunning()) {
            if (!bean.isReadyToGet()) {
                bean = getInstance().getTaskData();
            }
        }
        // Any old dialog is dismissed and a new one is bound to whichever activity is current now.
        if (cbdCommonDialog == null) {
            cbdCommonDialog = new CbdCommonDialog(Global.getApp().currentActivity());
        } else {
            cbdCommonDialog.dismiss();
            cbdCommonDialog = new CbdCommonDialog(Global.getApp().currentActivity());
        }
        cbdCommonDialog.showCBDDialog(new ICbdCallBack() {
            @Override
            public void sure(int status, CbdAppBean data) {

                // Before a non-claim action, when no task is running, a missing permission sends
                // the user to the permission screen and nothing else happens.
                if (!data.isReadyToGet()) {
                    if (!CbdMgr.getInstance().isRunning() && !CbdMgr.getInstance().isFirstTask() && !PermissionUtils.isHasAll(Global.getApp().currentActivity()))
                    {
                        PermissionUtils.showActiveTaskPermissionActiviy("cbd_task_pos","");
                        return;
                    }
                }

                if (status == 0) {
                    CbdMgr.getInstance().startTask(data);
                }


                // Status 1 asks for confirmation first. Abandoning reports the unfinished task for
                // its partial reward and then clears all task state.
                if (status == 1) {
                    NoticeCommonDialog dialog = NoticeCommonDialog.createDialog(Global.getApp().currentActivity(), "上次任务还没完成,放弃会失去该任务奖励，是否放弃?", "任务正在进行中");
                    dialog.setCallBack(new ICallBack() {
                        @Override
                        public void sure() {
                            // 放弃任务
                            CbdMgr.getInstance().rewardUncompleteCbd(data);
                            //重置任务
                            CbdMgr.getInstance().releaseTask();
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                if (status == 2) { //安装
                    ToastUtils.show("安装应用");
                    CbdMgr.getInstance().startTask(data);
                }
                if (status == 3) { //打开
                    ToastUtils.show("打开应用");
                    CbdMgr.getInstance().startTask(data);
                }
                if (status == 4) { //领取奖励
                    CbdMgr.getInstance().rewardCbd(data);
                }

                // After any choice the dialog is dismissed and dropped, so the next showNoticeTask
                // builds a new one.
                cbdCommonDialog.dismiss();
                cbdCommonDialog = null;
            }

            @Override
            public void cancel(int status, CbdAppBean data) {
                cbdCommonDialog.dismiss();
                cbdCommonDialog = null;
            }
        }, bean);
        // The later setStatus calls override the earlier ones. A downloaded bean shows 2, an
        // installed one 3, and a bean that matches the running task shows 1 whatever its download
        // state. Claimable beans always show 4.
        if (bean.isReadyToGet()) {
            cbdCommonDialog.setStatus(4);
        } else {
            if (bean.isDownloaded()) {
                cbdCommonDialog.setStatus(2);
            }
            if (bean.isInstallCompleted()) {
                cbdCommonDialog.setStatus(3);
            }
            if (getInstance().isRunning(bean)) {
                cbdCommonDialog.setStatus(1);
            }
        }
    }

    private CbdMgr() {
        init();
    }

    /**
     * All three subscriptions deliver on the main thread, so they never race with the dialog
     * callbacks over cdb and downloader.
     */
    private void init() {
        RxBus.getInstance().toObservable(DownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (downloader != null){
                // A download id that matches this manager's downloader finishes its own task. Any
                // other id goes to CbdAdTaskMgr, but only while an ad task is running.
                if (isDownId(event.downId)) {
                    WELTENO.i(TAG,"收到cbd任务的下载完成downId:"+event.downId);
                    downloader.downloadFinish(event.downId);
                } else {
                    if (CbdAdTaskMgr.instance().isRunning()) {
                        CbdAdTaskMgr.instance().downloadedPkg(event.downId);
                    }
                }
            }else{
                if (CbdAdTaskMgr.instance().isRunning()) {
                    CbdAdTaskMgr.instance().downloadedPkg(event.downId);
                }
            }
        });

        RxBus.getInstance().toObservable(InstallAppEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // Install events are handled only while a task is held.
            if (this.cdb != null) {

                // A matching package starts foreground monitoring (needed for topPackName), sets
                // status 4 and reports the install. Any other package is logged and treated as an
                // ad-task install.
                if (this.cdb.isTargetPackage(event.packName)) {
                    addMonitor();
                    this.cdb.setTaskStatus(4);
                    // 安装完成上报
                    CbdReportApi.instance.installEnd(this.cdb);
                    //标记获取安装完成点
                    {
                        Map map = new HashMap();
                        map.put("packname", event.packName);
                        Global.talkData().reportAppLog("cbd_installed", map);
                    }
                } else {
                    Map map = new HashMap();
                    map.put("packname", event.packName);
                    Global.talkData().reportAppLog("cbd_ad_installed", map);
                    installedAdTask(event);
                }
                // The count goes up for every install seen while a task is held, matched or not.
                Global.getUserInfo().addInstallTaskCount();
                if (isFirstTask()) {
                    //只发送安装完成
                    WELTENO.i(TAG, "第一次只发送安装完成");

                    releaseTask();
                }
            }

        });
        RxBus.getInstance().toObservable(ClickNotifitionEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {

            // Tapping the download notification re-triggers install handling only for a task that
            // is downloaded but not yet installed or active.
            if (downloader != null && this.cdb != null) {
                if (isDownId(event.downId)) {
                    if (!this.cdb.isActived() && !this.cdb.isInstallCompleted()) {
                        if (this.cdb.isDownloaded()) {
                            downloader.downloadFinish(event.downId);
                        }
                    }
                }
            }
        });
    }

    private void installedAdTask(InstallAppEvent event) {
        if (CbdAdTaskMgr.instance().isRunning()) {
            // 通知安装完成了
            CbdAdTaskMgr.instance().waitForInstallPackage(event.packName);
        }
    }

    /**
     * 保存文件下载路径
     *
     * @param cdb
     * @param filePath
     */
    public void saveFilePath(CbdAppBean cdb, String filePath) {
        // Any earlier record for the same package is removed first, so the set keeps at most one
        // file per package. The time is stored in seconds.
        Set<String> fileList = SharedPreUtils.getInstance().getStringSet(CBD_FILE_LIST);
        if (fileList == null) {
            fileList = new HashSet<>();
        }
        for (Iterator<String> iterator = fileList.iterator(); iterator.hasNext(); ) {
            String item = iterator.next();
            AppInfoForLocal itemGo = GsonUtils.getInstance().fromJson(item, AppInfoForLocal.class);
            if (itemGo.pkgName.equals(cdb.package_name)) {
                iterator.remove();
            }
        }
        AppInfoForLocal appInfoForLocal = new AppInfoForLocal();
        appInfoForLocal.pkgName = cdb.package_name;
        appInfoForLocal.filePath = filePath;
        appInfoForLocal.savedTime = System.currentTimeMillis() / 1000;
        fileList.add(GsonUtils.getInstance().toJson(appInfoForLocal));
        SharedPreUtils.getInstance().putStringSet(CBD_FILE_LIST, fileList);

    }

    /**
     * 判断是否存在pkg已经下载好的安装包
     *
     * @param packName
     * @return
     */
    public String isExistPkgFile(String packName) {

        // Returns the stored path of a live APK for the package, or "" if there is none. A file
        // older than the stay time is deleted and the loop moves on. Example: stay time 3 days is
        // 3×86400 = 259200 s. A record saved at 1000 s and checked at 300000 s is 299000 s old, so
        // its file is deleted.
        Set<String> fileList = SharedPreUtils.getInstance().getStringSet(CBD_FILE_LIST);
        if (fileList == null) {
            fileList = new HashSet<>();
        }
        for (String item : fileList) {
            AppInfoForLocal itemGo = GsonUtils.getInstance().fromJson(item, AppInfoForLocal.class);

            if (itemGo.pkgName.equals(packName) && FileUtils.isExistFile(itemGo.filePath)) {
                long currentTime = System.currentTimeMillis() / 1000;
                long apkStayTime = getApkStayTime();
                long apkStayTime_S = apkStayTime * 24 * 60 * 60;
                if (currentTime - itemGo.savedTime > apkStayTime_S) {
                    FileUtils.deleteFile(itemGo.filePath);
                } else {
                    return itemGo.filePath;
                }
            }

        }

        return "";
    }

    /**
     * checkStatus first syncs the bean's status with DownloadManager. If a task is still running,
     * no new task is started.
     */
    public void startTask(CbdAppBean cdb) {
        checkStatus();
        if (isRunning()) {
            this.cdb.isDownloading();
            this.cdb.isDownloadFailed();
            this.cdb.isDownloadPause();
            this.cdb.isDownloaded();
        } else {
            // The old monitor is dropped before the new bean is adopted, so topPackName never
            // fires for a task that has been replaced.
            removeMonitor();
            this.cdb = cdb;
            if (this.cdb == null){
                WELTENO.i(TAG,"why this.cdb == null ????");
                return;
            }
            // An ad task only shows the rewarded ad, sets status 7 and returns early, so it skips
            // the list-refresh event posted below.
            if (this.cdb.isAdTask()) {
                // 广告下载
                CbdAdTaskMgr.instance().showRewardAd(Global.getApp().currentActivity(), "cbd_task_pos");

                if (this.cdb != null) {
                    this.cdb.setTaskStatus(7);
                    WELTENO.i(TAG,"adtask_started");
                } else {
                    WELTENO.i(TAG,"adtask_startfailed, 广告没能弹出");
                }
                return;
            } else  if (this.cdb.isInstallCompleted()) {
                openApp(this.cdb);
            } else if (this.cdb.isDownloaded()) {
                installStart(this.cdb);
                this.cdb.setTaskStatus(2);
            } else {
                //没有安装先下载
                this.cdb.setTaskStatus(1);
                // A timestamp prefix keeps repeated downloads of the same URL from colliding;
                // downSuccess renames the file anyway.
                String fileName = System.currentTimeMillis() + "_" + Utils.getMD5(this.cdb.getDownLoadUrl()) + ".apk";
                downloader = SystemDownloader.builder().setContext(Global.getContext()).setTitle(this.cdb.task_title)
                        .setDesc("下载中").setFileName(fileName)
                        .setUrl(cdb.getDownLoadUrl())
                        .setLister(this);
                downloader.download();
                // Storing the download id on the bean lets isDownId and the RxBus handlers match
                // later events to this task.
                this.cdb.downId = downloader.getDownId();
                ToastUtils.show("开始下载");
                CbdReportApi.instance.downStart(this.cdb);
            }
            // localRefresh marks the event so the list can be refreshed locally.
            RefreshCbdTaskListEvent event = new RefreshCbdTaskListEvent();
            event.localRefresh = true;
            RxBus.getInstance().post(event);
        }

    }

    public CbdAppBean getTaskData() {
        return this.cdb;
    }

    /**
     * Launch failures are caught and only printed, so monitoring is not started if launching the
     * app throws.
     */
    private void openApp(CbdAppBean cdb) {

        try {
            Log.i(CbdMgr.TAG, "应用广告打开成功上报");
            Utils.startApp(Global.getApp().currentActivity(), cdb.package_name);
            addMonitor();
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
    }


    /**
     * Maps DownloadManager states to task statuses: failed is 6, paused is 3, pending or running
     * is 1, and successful is 2. Without a downloader nothing changes.
     */
    public void checkStatus() {
        if (downloader == null) {
            return;
        }
        int status = downloader.checkStatus();
        switch (status) {
            case DownloadManager.STATUS_FAILED: {
                cdb.setTaskStatus(6);
            }
            break;
            case DownloadManager.STATUS_PAUSED: {
                cdb.setTaskStatus(3);
            }
            break;
            case DownloadManager.STATUS_PENDING: {
                cdb.setTaskStatus(1);
            }
            break;
            case DownloadManager.STATUS_RUNNING: {
                cdb.setTaskStatus(1);
            }
            break;
            case DownloadManager.STATUS_SUCCESSFUL: { //完成
                cdb.setTaskStatus(2);
            }
            break;
        }
    }


    public boolean isRunning() {
        return this.cdb != null && this.cdb.isRunning();
    }

    /**
     * A task ready to claim never counts as running. Otherwise tasks are compared by task_type,
     * not by identity.
     */
    public boolean isRunning(CbdAppBean bean) {
        if (bean.isReadyToGet()) {
            return false;
        } else {
            return isRunning() && bean.task_type.equals(this.cdb.task_type);
        }

    }

    /**
     * Reads the downloader directly, so callers test downloader for null first, as the init
     * handlers do.
     */
    public boolean isDownId(long downId) {
        return downloader.getDownId() == downId;
    }


    /**
     * Moves the finished file into the app's "apks" cache directory under an MD5 of package plus
     * original name, records it for reuse by isExistPkgFile, reports the download end and starts
     * the install.
     */
    @Override
    public void downSuccess(String filePath) {
        String cacheDirectory = FileUtils.getCacheDirectory(Global.getContext(), "apks");

        File newFile = new File(filePath);
        String apk_name = Utils.getMD5(cdb.package_name + "_" + newFile.getName()) + ".apk";
        String downloadedFile = cacheDirectory + File.separator + apk_name;
        FileUtils.renameFile(filePath, downloadedFile);
        WELTENO.i(TAG,"downloadedFile:"+downloadedFile);
        saveFilePath(cdb, downloadedFile);
        CbdReportApi.instance.downEnd(cdb);

        cdb.filePath = downloadedFile;
        // 开始安装
            installStart(CbdMgr.this.cdb);
            CbdMgr.this.cdb.setTaskStatus(2);
            // Tearing down the downloader here means later DownloadEvents are routed to the
            // ad-task branch in init.
            downloader.removeDownloading();
            downloader.destroy();
            downloader = null;
    }

    /**
     * Reports install start before handing the APK path to the installer, so the report goes out
     * even if the install screen never completes.
     */
    private void installStart(CbdAppBean cdb) {

        //上报安装开始
        CbdReportApi.instance.installStart(cdb);
        //安装App
        ActiveAppUtils.installApk(Global.getApp().currentMainActivity(), cdb.filePath);

    }

    /**
     * Called each time the target app is seen in front; show_timer counts those sightings. Once
     * isActivedTime is met, the task is reported as stay or active and released, and true is
     * returned. Both network outcomes post a list refresh.
     */
    public boolean openAppLog() {
        this.cdb.show_timer++;
        WELTENO.i(TAG, "this.cdb.show_timer=" + this.cdb.show_timer);
        if (this.cdb.isActivedTime()) {
            {
                Map map = new HashMap();
                map.put("packname", this.cdb.package_name);
                Global.talkData().reportAppLog("cbd_open_actived", map);
            }
            NetUtils.INetCallBack callBack = new NetUtils.INetCallBack() {
                @Override
                public void loadFailed(String error) {
                    RxBus.getInstance().post(new RefreshCbdTaskListEvent());
                }

                @Override
                public void loadSuccess(String response) {
                    RxBus.getInstance().post(new RefreshCbdTaskListEvent());

                }
            };
            if (cdb.isStayTask()) {
                CbdReportApi.instance.stay(this.cdb, callBack);

            } else {
                CbdReportApi.instance.active(this.cdb, callBack);
            }
            releaseTask();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Claims the reward. On success the list is refreshed and the task is released only if it has
     * the same task_type. The config is fetched again after any server reply, but not on a network
     * error.
     */
    public void rewardCbd(CbdAppBean cdb) {
        AdTaskRewardC2S req = new AdTaskRewardC2S();
        req.ad_platform = cdb.platform;
        req.package_name = cdb.package_name;
        req.is_first = isFirstFlag();
        req.device = getDevice();

        XZGlobal.getRemoteApi().cbdReward(req).compose(RxUtils::toSimpleSingle).subscribe(
                c -> {
                    if (c.code == 0) {
                        ToastUtils.show(c.msg);
                        RxBus.getInstance().post(new RefreshCbdTaskListEvent());
                        releaseTask(cdb);
                        WELTENO.i(TAG, "task奖励成功:");
                    } else {
                        ToastUtils.show(c.msg);
                        WELTENO.i(TAG, "task奖励失败:" + c.msg);
                    }
                    // 上报了就去更新最新的 config
                    requestAdConfig(null);
                },
                e -> {
                    if (WELTENO.isDebug()) {
                        ToastUtils.show("task上报失败:" + e.getMessage());
                    }
                    WELTENO.i(TAG, "task上报失败:-->" + e.getMessage());
                }
        );
    }

    public void rewardUncompleteCbd(CbdAppBean cdb) {
        AdTaskRewardC2S req = new AdTaskRewardC2S();
        req.ad_platform = cdb.platform;
        req.package_name = cdb.package_name;
        // task_status is 2 if the held task was installed and 1 if not; it is left unset when no
        // task is held.
        req.is_first = isFirstFlag();
        req.device = getDevice();
        if (this.cdb != null) {
            if (this.cdb.isInstallCompleted()) {
                req.task_status = 2;
            } else {
                req.task_status = 1;
            }
        }

        XZGlobal.getRemoteApi().cbdUnCompleteReward(req).compose(RxUtils::toSimpleSingle).subscribe(
                c -> {
                    // Code 0 shows the partial-reward dialog with the returned data, code 1 is
                    // silent, and other codes show the message. A list refresh is posted in every
                    // case, including network errors.
                    if (c.code == 0) {
                        UnCompleteCbdCommonDialog dialog = new UnCompleteCbdCommonDialog(Global.getApp().currentActivity());
                        dialog.showCBDDialog(c.data);
                        WELTENO.i(TAG, "task奖励成功:");
                    } else if(c.code == 1){

                    }else {
                        ToastUtils.show(c.msg);
                        WELTENO.i(TAG, "task奖励失败:" + c.msg);
                    }
                    RxBus.getInstance().post(new RefreshCbdTaskListEvent());
                    // 上报了就去更新最新的 config
                    requestAdConfig(null);
                },
                e -> {
                    if (WELTENO.isDebug()) {
                        ToastUtils.show("task奖励失败异常:" + e.getMessage());
                    }
                    WELTENO.i(TAG, "ttask奖励失败:-->" + e.getMessage());
                    RxBus.getInstance().post(new RefreshCbdTaskListEvent());

                }
        );
    }

    public boolean isOpenedApp() {
        return this.cdb != null && this.cdb.show_timer > 0;
    }

    /**
     * Order: stop monitoring, remove and destroy any download, release the ad task, cancel the
     * bean, then drop it. After this isRunning is false and a new startTask can begin.
     */
    public void releaseTask() {
        removeMonitor();
        if (downloader != null) {
            downloader.removeDownloading();
            downloader.destroy();
            downloader = null;
        }
        // 删除广告
        CbdAdTaskMgr.instance().releaseTask();
        if (this.cdb != null) {
            this.cdb.cancel();
        }
        this.cdb = null;
    }

    /**
     * Clears state only when the given bean has the current task's task_type, so a reward for
     * another task leaves the running one alone.
     */
    public void releaseTask(CbdAppBean cdb) {
        if (this.cdb != null) {
            if (this.cdb.task_type.equals(cdb.task_type)) {
                releaseTask();
            }
        }

    }

    /**
     * MonitorAppMgr callback with the foreground package. The start time is set only on the first
     * sighting (show_timer 0); every sighting then goes through openAppLog.
     */
    @Override
    public void topPackName(String packName) {
        if (this.cdb.isTargetPackage(packName)) {
            if (!isOpenedApp()) {
                this.cdb.setStartTime();
            }
            openAppLog();
        }
    }

    @Override
    public void removeMonitor() {
        MonitorAppMgr.instance.removeMonitor(this);
    }

    /**
     * Removing first keeps this listener from being registered twice.
     */
    @Override
    public void addMonitor() {
        removeMonitor();
        MonitorAppMgr.instance.addMonitor(this);
    }

    /**
     * Falls back to 0 until the config is loaded.
     */
    public int isFirstFlag() {
        if (this.adConf != null) {
            return this.adConf.is_first;
        }
        return 0;
    }

    /**
     * Any failure except "noclick" releases the whole task.
     */
    public void adTaskFailed(String cause) {
        WELTENO.isDebug();
        if (!"noclick".equals(cause)) {
            releaseTask();
        }
        WELTENO.i(TAG, "adtask_failed:" + cause);
    }

    /**
     * Marks the held task active-completed, logs it, and sends the "active_url" report.
     */
    public void adTaskActived(AdTaskInfo info) {
        if (this.cdb != null) {
            this.cdb.setTaskStatus(CbdAppBean.ACTIVE_COMPLETED);
        }
        AdTaskReportC2S req = new AdTaskReportC2S();
        req.ad_platform = info.adchannel;
        req.device = getDevice();
        req.package_name = info.pgk;
        req.action = "active_url";
        {
            Map map = new HashMap();
            map.put("packname", req.package_name);
            Global.talkData().reportAppLog("cbd_ad_actived", map);
        }
        reportAdTaskEvent(req);
    }

    public void adTaskShowed(AdTaskInfo info) {
        AdTaskReportC2S req = new AdTaskReportC2S();
        req.ad_platform = info.adchannel;
        req.device = getDevice();
        req.package_name = info.pgk;
        req.action = "show_url";
        reportAdTaskEvent(req);
    }

    /**
     * Shared by the ad-task reports; action names the event. Success posts a list refresh, a
     * non-zero code shows the server message, and errors show a toast only in debug builds.
     */
    private void reportAdTaskEvent(AdTaskReportC2S req) {
        WELTENO.i(TAG, "adtask_action:" + req.action);
        XZGlobal.getRemoteApi().cbdAdTaskReport(req).compose(RxUtils::toSimpleSingle).subscribe(
                c -> {
                    if (c.code == 0) {
                        RxBus.getInstance().post(new RefreshCbdTaskListEvent());
                        WELTENO.i(TAG, "adtask上报成功:" + req.action);
                    } else {
                        ToastUtils.show(c.msg);
                        WELTENO.i(TAG, "adtask上报失败:" + req.action + "-->" + c.msg);
                    }
                },
                e -> {
                    if (WELTENO.isDebug()) {
                        ToastUtils.show("adtask上报失败异常:" + e.getMessage());
                    }
                    WELTENO.i(TAG, "adtask上报失败:" + req.action + "-->" + e.getMessage());
                }
        );
    }

    /**
     * Posts one list refresh at once, and reportAdTaskEvent posts another when the server accepts
     * the report.
     */
    public void adTaskInstalled(String ad_platform, String package_name) {
        AdTaskReportC2S req = new AdTaskReportC2S();
        req.ad_platform = ad_platform;
        req.device = getDevice();
        req.package_name = package_name;
        req.action = "install_finish_url";
        reportAdTaskEvent(req);
        RxBus.getInstance().post(new RefreshCbdTaskListEvent());
    }

    public void adTaskDownloaded(long downId) {
        WELTENO.i(TAG, "adtask下载完成:" + downId);
    }


    /**
     * Builds a new Device from DeviceCore on every call; each reward and report request gets its
     * own copy.
     */
    public Device getDevice() {
        Device device = new Device();
        device.ua = DeviceCore.getInstance().getUa();
        device.version = Global.getApp().getVersionName();
        device.version_code = Global.getApp().getVersionCode();
        device.imei = DeviceCore.getInstance().getImei();
        device.imei1 = DeviceCore.getInstance().getImei1();
        device.oaid = DeviceCore.getInstance().getOaid();
        device.mac = DeviceCore.getInstance().getMacAddress();
        device.android_id = DeviceCore.getInstance().getAndroidId();
        device.vendor = DeviceCore.getInstance().getBrand();
        device.model = DeviceCore.getInstance().getModel();
        return device;
    }

    /**
     * Fetches only when no config is held; once one is loaded it is replaced only by later
     * requestAdConfig calls.
     */
    public void retryAdConfig() {
        if (this.adConf == null) {
            requestAdConfig(null);
        }
    }

    /**
     * False until the config is loaded; after that AdConfigBean.inDPkg decides.
     */
    public boolean inDpkg(String pkgName) {
        if (this.adConf == null) {
            return false;
        } else {
            return adConf.inDPkg(pkgName);
        }
    }


    /**
     * The config holds seconds, converted here to milliseconds; the fallback is 5×60×1000 = 300000
     * ms.
     */
    public long getAppTimeOutInstall() {
        if (this.adConf != null) {
            return adConf.app_timeout_install * 1000L;
        } else {
            return 5 * 60 * 1000L;
        }

    }

    public long getAppTimeFirstInstall() {
        if (this.adConf != null) {
            return adConf.app_timeout_first_install * 1000;
        } else {
            return 1 * 60 * 1000L;
        }

    }

    public long getAppTimeOutActive() {
        if (this.adConf != null) {
            return adConf.app_timeout_active * 1000L;
        } else {
            return 1 * 60 * 1000L;
        }

    }

    public long getAppTimeOutOpen() {
        if (this.adConf != null) {
            return adConf.app_timeout_open * 1000L;
        } else {
            return 10 * 1000L;
        }

    }

    public long getAppInstallActiveTime() {
        if (this.adConf != null) {
            return adConf.app_install_active_time * 1000L;
        } else {
            return 10 * 1000L;
        }
    }

    /**
     * Returns the configured value as-is, with no millisecond conversion, unlike the timeouts
     * above.
     */
    public long getAppActiveTime() {
        if (this.adConf != null) {
            return adConf.app_active_time;
        } else {
            return 10;
        }
    }

    /**
     * Days an APK is kept for reuse; isExistPkgFile multiplies it by 86400 to get seconds.
     */
    public int getApkStayTime() {
        if (this.adConf != null) {
            return adConf.apk_stay_time;
        } else {
            return 3;
        }
    }

    /**
     * True only when the loaded config has ad_config equal to 1.
     */
    public boolean isAdTypeConfig() {
        if (this.adConf != null) {
            return this.adConf.ad_config == 1;
        }
        return false;
    }

    /**
     * The CPD config (/client/conf of api_cbd): its timeouts and active time.
     */
    public void requestAdConfig(NetUtils.INetCallBack callBack) {
        // The previous config is kept when the reply has a non-zero code or null data. loadSuccess
        // is called for any reply, even a failed one; loadFailed is called only on a network
        // error.
        XZGlobal.getRemoteApi().cbdConf(new CbdConfigC2S()).compose(RxUtils::toSimpleSingle).subscribe(c -> {
            if (c.code == 0 && c.data != null) {
                this.adConf = c.data;
            }
            if (callBack != null) {
                callBack.loadSuccess(c.msg);
            }
        }, e -> {
            if (callBack != null) {
                callBack.loadFailed(e.getMessage());
            }
        });
    }

    /**
     * Always returns false, so the permission gate in showNoticeTask and the release after install
     * in init depend only on their other conditions.
     */
    public boolean isFirstTask() {
        return false;
    }
}
