/*
 * Finds which app a reward-ad click leads the user to install. It snapshots the installed package
 * list at start, then polls every five seconds for packages that were not in the snapshot. The
 * first new package goes to CbdAdTaskMgr.startActiveLogic, which calls stop and so ends the
 * polling. The snapshot, task position and save time are stored in SharedPreUtils, so
 * startFromLocal can run one check after a restart. A completed-task record can be stored there
 * too, for when the user returns to the app. stop clears both the in-memory and the stored state.
 */
package com.welteno.cpd;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;
import com.welteno.http.bean.AdTaskInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CbdAdTaskModel {
    private static final String TAG = "AdClickAppActiveTask";

    private static final String LOCAL_COMPLETE_TASK = "LOCAL_COMPLETE_TASK";

    private static final String LOCAL_PKG_LIST = "LOCAL_PKG_LIST";
    private static final String LOCAL_TASK_POS = "LOCAL_TASK_POS";
    private static final String LOCAL_PKG_LIST_SAVED_TIME = "LOCAL_PKG_LIST_SAVED_TIME";

    private List<String> pkgList = new ArrayList<>();
    private String pos;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 100000000 ms is about 27.8 hours, so the timer in practice runs until stop cancels it; each
     * 5000 ms tick posts one check to the main thread.
     */
    private CountDownTimer timer = new CountDownTimer(100000000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mainHandler.post(checkInstallRunnable);
        }

        @Override
        public void onFinish() {
            Log.e(TAG, "等待安装onFinish。。。。。");
        }
    };

    private Runnable checkInstallRunnable = () -> {
        checkNewPkg();
    };

    /**
     * Example: snapshot [a, b] and current [a, b, c] leave [c], so c is reported with type 3; an
     * empty difference does nothing.
     */
    private void checkNewPkg() {
        List<String> newPkgList = Utils.getAppPkgList(Global.getContext());
        diffPgk(newPkgList);
        if (newPkgList.size() > 0) {
            String temp = newPkgList.get(0);
            if (!TextUtils.isEmpty(temp)) {
                CbdAdTaskMgr.instance().startActiveLogic(temp, pos, 3);
            }
        }
    }

    /**
     * The save time lets isWaitInstallTimeOut reject a stale snapshot later.
     */
    private void saveToLocal() {
        Set<String> pkgs = new HashSet<>();
        pkgs.addAll(pkgList);
        SharedPreUtils.getInstance().putStringSet(LOCAL_PKG_LIST, pkgs);
        SharedPreUtils.getInstance().putLong(LOCAL_PKG_LIST_SAVED_TIME, System.currentTimeMillis());
        SharedPreUtils.getInstance().putString(LOCAL_TASK_POS, pos);
    }

    private void clearLocal() {
        Set<String> pkgs = new HashSet<>();
        SharedPreUtils.getInstance().putStringSet(LOCAL_PKG_LIST, pkgs);
        SharedPreUtils.getInstance().putLong(LOCAL_PKG_LIST_SAVED_TIME, 0);
        SharedPreUtils.getInstance().putString(LOCAL_TASK_POS, "");
    }

    /**
     * A zero save time means nothing is stored and counts as timed out. Example: timeout 600000 ms
     * and a save 700 s ago gives true.
     */
    private boolean isWaitInstallTimeOut() {
        long oldTime = SharedPreUtils.getInstance().getLong(LOCAL_PKG_LIST_SAVED_TIME, 0);
        if (oldTime == 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - oldTime;
        if (interval > ConfigMgr.getInstance().getAppTimeOutInstall()) {
            return true;
        }
        return false;
    }

    /**
     * stop first cancels any earlier poll and wipes the earlier stored state; only then is the new
     * snapshot taken and saved.
     */
    public void start(String pos) {
        stop();
        this.pos = pos;
        Log.i(TAG, "AdTaskModel is starting");
        pkgList = Utils.getAppPkgList(Global.getContext());
        saveToLocal();
        timer.start();
    }

    /**
     * A stored completed task means there is nothing left to detect, so polling is stopped; stop
     * also erases that stored record.
     */
    public boolean startFromResume() {
        AdTaskInfo info = loadFromCompleteTask();
        if (info != null) {
            stop();
            return true;
        }
        LogUtils.i(TAG, "返回app时执行,没有任务继续");
        return false;
    }

    /**
     * The stored list is used only if it is non-empty and was saved within the install timeout. It
     * becomes the snapshot, one check runs 2 s later, and the stored copy is cleared so it is not
     * used again.
     */
    public boolean startFromLocal() {
        if (startFromResume()) {
            return true;
        }
        Set<String> pkgs = SharedPreUtils.getInstance().getStringSet(LOCAL_PKG_LIST);
        boolean canUseLocal = true;
        if (pkgs == null || pkgs.size() == 0) {
            canUseLocal = false;
        }

        if (isWaitInstallTimeOut()) {
            canUseLocal = false;
        }

        if (canUseLocal) {
            pos = SharedPreUtils.getInstance().getString(LOCAL_TASK_POS);
            pkgList.clear();
            pkgList.addAll(pkgs);
            mainHandler.postDelayed(checkInstallRunnable, 2000);
            clearLocal();
            return true;
        }
        return false;
    }

    /**
     * Kept as JSON until the app is resumed; loadFromCompleteTask parses it back and returns null
     * when the stored string is empty.
     */
    public void saveFromCompleteTask(AdTaskInfo info) {
        LogUtils.i(TAG, "任务存在本地了，返回app时再处理");
        String json = GsonUtils.getInstance().toJson(info);
        SharedPreUtils.getInstance().putString(LOCAL_COMPLETE_TASK, json);
    }

    public AdTaskInfo loadFromCompleteTask() {
        String json = SharedPreUtils.getInstance().getString(LOCAL_COMPLETE_TASK);
        if (TextUtils.isEmpty(json)) {
            LogUtils.i(TAG, "返回app时本地没有任务");
            return null;
        }
        LogUtils.i(TAG, "返回app时本地有任务:" + json);
        return GsonUtils.getInstance().fromJson(json, AdTaskInfo.class);
    }

    /**
     * Removes the snapshot packages from the given list in place, leaving only the newly installed
     * ones.
     */
    private void diffPgk(List<String> newPkgList) {
        newPkgList.removeAll(pkgList);
    }

    /**
     * Also blanks the stored completed-task record, so a stop after saveFromCompleteTask discards
     * it.
     */
    public void stop() {
        Log.i(TAG, "AdTaskModel is stoped");
        timer.cancel();
        pkgList.clear();
        clearLocal();
        pos = "";
        SharedPreUtils.getInstance().putString(LOCAL_COMPLETE_TASK, "");
        mainHandler.removeCallbacks(checkInstallRunnable);
    }
}
