/*
 * Holds one reward task as sent by the server, plus local fields that track its download and
 * activation. The server field status drives isUnCompletedTask (0), isReadyToGet (1) and
 * isCompletedTask (2). The local task_status holds one of the constants declared below and drives
 * isRunning. The other methods check installation, the downloaded file and the configured active
 * time through Utils, FileUtils and CbdMgr. taskBtnText combines all of this into the button
 * label.
 */
package com.welteno.cpd;

import android.text.TextUtils;

import com.alneto.model.Global;
import com.alneto.utils.FileUtils;
import com.alneto.utils.Utils;
import com.welteno.http.bean.CbdRewardBean;

import java.util.List;

public class CbdAppBean {
    public int status;
    public String app_name;
    public String remark;
    public String package_name;
    public String description;
    public String task_type;
    public String platform;
    public String channel;

    public String tip_msg;
    public int count;
    public int size;
    public List<String> tips;
    public List<String> images;
    public List<String> icons;
    public List<String> click_url;
    public List<String> show_url;
    public List<String> stay_url;
    public List<String> download_url;
    public List<String> download_start_url;
    public List<String> download_finish_url;
    public List<String> install_start_url;
    public List<String> install_finish_url;
    public List<String> active_url;
    public List<String> step;

    public CbdRewardBean reward;
    public String task_title;

    /**
     * Copies the local progress fields into the given bean, so that bean continues with this one's
     * task status, file, download id and timer.
     */
    public void initCustomParams(CbdAppBean bean) {
        bean.setTaskStatus(task_status);
        bean.filePath = filePath;
        bean.downId = downId;
        bean.show_timer = show_timer;
    }

    /**
     * Returns the local fields to their initial values; the server fields are left as they are.
     */
    public void cancel() {
        show_timer = 0;
        setTaskStatus(UNKNOWN);
        filePath = "";
        downId = 0;
    }

    // 本地的字段
    public static final int UNKNOWN = 0; // 任务未开始
    public static final int DOWNLOADING = 1;    // 开始下载
    public static final int DOWNLOAD_COMPLETED = 2;
    public static final int DOWNLOAD_PAUSE = 3;
    public static final int INSTALL_COMPLETED = 4;
    public static final int ACTIVE_COMPLETED = 5;
    public static final int DOWNLOAD_FAILED = 6;
    public static final int STARTED = 7;

    /**
     * Local progress, kept separate from the server field status.
     */
    public int task_status = UNKNOWN;
    public String filePath;
    public long downId;
    /**
     * isActivedTime compares it with CbdMgr's active time; setStartTime sets it back to zero.
     */
    public int show_timer;

    public void setStartTime() {
        show_timer = 0;
    }

    public boolean isActivedTime() {
        return show_timer >= getValidTime();
    }

    private long getValidTime() {
        return CbdMgr.getInstance().getAppActiveTime();
    }

    /**
     * First URL in the list, or an empty string when the list is null or empty.
     */
    public String getDownLoadUrl() {
        if (download_url == null || download_url.size() == 0) {
            return "";
        }
        return download_url.get(0);
    }

    public boolean isTargetPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        return pkgName.equals(package_name);
    }

    public void setTaskStatus(int status) {
        this.task_status = status;
    }

    public boolean isDownloading() {
        return task_status == DOWNLOADING;
    }

    public boolean isDownloadPause() {
        return task_status == DOWNLOAD_PAUSE;
    }

    public boolean isDownloadFailed() {
        return task_status == DOWNLOAD_FAILED;
    }

    public boolean isActived() {
        return task_status == ACTIVE_COMPLETED;
    }

    /**
     * Checks installation on each call; when the package is found, the task is marked
     * INSTALL_COMPLETED, and this method never moves it back.
     */
    public boolean isInstallCompleted() {
        boolean isInstalled = Utils.isPkgInstalled(Global.getApp().currentMainActivity(), package_name);
        if (isInstalled) {
            setTaskStatus(INSTALL_COMPLETED);
        }
        return isInstalled;
    }

    /**
     * When the recorded file is missing, asks CbdMgr for an existing file for the package and
     * stores the answer in filePath, so later calls check that path directly.
     */
    public boolean isDownloaded() {
        boolean isDownloadCompleted = FileUtils.isExistFile(filePath);
        if (!isDownloadCompleted) {
            filePath = CbdMgr.getInstance().isExistPkgFile(package_name);
            if (!TextUtils.isEmpty(filePath)) {
                isDownloadCompleted = true;
            }
        }
        return isDownloadCompleted;
    }

    public boolean isTargetDownId(long id) {
        return downId == id;
    }

    public int getGold() {
        if (reward != null) {
            return reward.gold;
        }
        return 0;
    }

    // 是否正在执行中
    public boolean isRunning() {
        // Every status other than UNKNOWN and ACTIVE_COMPLETED counts as running, so
        // DOWNLOAD_PAUSE (3) and DOWNLOAD_FAILED (6) do too.
        if (task_status == UNKNOWN) {
            return false;
        }
        return !isActived();
    }

    public String getTaskStatusText() {
        if (isRunning()) {
            return "任务进行中";
        }
        return "";
    }

    public boolean isUnCompletedTask() {
        return status == 0;
    }

    public boolean isCompletedTask() {
        return status == 2;
    }

    public boolean isReadyToGet() {
        return status == 1;
    }

    public boolean isCbdTask() {
        return task_type.equals("cpd");
    }

    public boolean isStayTask() {
        return task_type.equals("stay");
    }

    public boolean isAdTask() {
        return task_type.equals("ad");
    }

    /**
     * Checks run in this order: a reward ready to claim comes first, then local progress, then the
     * completed state, then CbdMgr's own running check. Only after these does the label depend on
     * task_type; every type other than stay gets the same label as cpd.
     */
    public String taskBtnText() {
        if (isReadyToGet()) {
            return "领取";
        } else if (isRunning()) {
            return "取消任务";
        } else if (isCompletedTask()) {
            return "明日再来";
        } else if (CbdMgr.getInstance().isRunning(this)) {
            return "取消任务";
        } else {
            if (isStayTask()) {
                return "去打开";
            }
            if (isCbdTask()) {
                return "去完成";
            }
            if (isAdTask()) {
            }
        }
        return "去完成";
    }
}
