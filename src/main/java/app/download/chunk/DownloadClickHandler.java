package app.download.chunk;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.core.ApiClient;
import ui.toast.StringUtil;

/**
 * The download button of a task: opens the app once it is installed, installs a finished file,
 * and otherwise starts (or restarts) the download. The screen's callback may take over each case
 * by returning true.
 */
public class DownloadClickHandler implements View.OnClickListener {
    public final DownloadState state;
    public final TextView button;
    public final ProgressBar progressBar;
    public final String sdkId;
    public TaskActionListener callback;

    public DownloadClickHandler(DownloadState state, TextView button, ProgressBar progressBar, String sdkId) {
        this.state = state;
        this.button = button;
        this.progressBar = progressBar;
        this.sdkId = sdkId;
        button.setText(state.getStatusText());
        progressBar.setProgress(state.progress);
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) v.getContext();
        if (StringUtil.isInstalled(state.packageName)) {
            if (callback != null && callback.verifyLaunch()) return;
            openApp(activity, state, sdkId);
        } else if (state.isDownloading()) {
            ApiClient.showToast("正在下载，请稍候");
        } else if (state.isDownloaded() && new File(state.filePath).exists()) {
            StringUtil.installApk(state.filePath);
        } else {
            if (callback != null && (callback.handleUninstalled() || callback.handleNeedRob())) return;
            start(activity, state, sdkId);
        }
    }

    /** Opens the app once it is installed; otherwise starts (or resumes) its download. */
    public static void start(Activity activity, DownloadState state, String sdkId) {
        if (StringUtil.isInstalled(state.packageName)) {
            openApp(activity, state, sdkId);
            return;
        }
        state.sdkId = sdkId;
        DownloadManager.getInstance().resumeTask(state);
    }

    public static void openApp(Activity activity, DownloadState state, String sdkId) {
        if (!StringUtil.launchApp(activity, state.packageName)) {
            ApiClient.showToast("打开失败，请手动打开应用");
        }
    }

    public interface TaskActionListener {
        /** The app is installed and the button opens it; true when the screen handled it. */
        boolean verifyLaunch();

        /** Before a download; true when the user uninstalled the app earlier and the screen handled it. */
        boolean handleUninstalled();

        /** Before a download; true when the task must be grabbed first and the screen did so. */
        boolean handleNeedRob();
    }
}
