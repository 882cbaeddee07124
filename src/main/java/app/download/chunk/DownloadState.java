package app.download.chunk;

import android.app.Dialog;
import android.content.SharedPreferences;

import java.io.File;

import app.core.ApiClient;
import ui.toast.StringUtil;

/**
 * One app download: what to fetch, where it goes, and the state the buttons show. The file is
 * fetched in threadCount ranges by DownloadThread; each thread's offset is saved so a later start
 * resumes past the bytes already on disk.
 */
public class DownloadState {
    public static final int IDLE = 0;
    public static final int DOWNLOADING = 1;
    public static final int FAILED = 2;
    public static final int DOWNLOADED = 3;
    public static final int INSTALLED = 4;

    public String taskId;
    public String title;
    public String sdkId;
    public String packageName;
    public String appUrl;
    public String filePath;
    public String startText = "开始下载";
    public String actionText;
    public String message;
    public int progress;
    public int threadCount = 3;
    public long fileSize;
    public Dialog dialog;
    public DownloadManager.DownloadListener listener;
    public boolean showInstallHint;

    public int status = IDLE;
    public long downloadedSize;
    public int finishedThreads;
    public DownloadThread[] threads;

    public DownloadState(String taskId, String title, String packageName, String appUrl, String sdkId) {
        this.taskId = taskId;
        this.title = title;
        this.packageName = packageName;
        this.appUrl = appUrl;
        this.sdkId = sdkId;
        this.filePath = ApiClient.getCachePath() + "/" + packageName + ".apk";
        if (StringUtil.isInstalled(packageName)) {
            status = INSTALLED;
        } else if (new File(filePath).exists() && !getPrefs().contains(progressKey(1))) {
            // A file with no saved thread offsets was completed earlier.
            status = DOWNLOADED;
            progress = 100;
        }
        actionText = getStatusText();
    }

    public boolean isDownloading() {
        return status == DOWNLOADING;
    }

    public boolean isFailed() {
        return status == FAILED;
    }

    public boolean isDownloaded() {
        return status == DOWNLOADED;
    }

    public boolean isInstalled() {
        return status == INSTALLED;
    }

    public String getStatusText() {
        switch (status) {
            case DOWNLOADING:
                return progress + "%";
            case FAILED:
                return message;
            case DOWNLOADED:
                return "安装赚钱";
            case INSTALLED:
                return "打开赚钱";
            default:
                return startText;
        }
    }

    public void setShowInstallHint(boolean show) {
        showInstallHint = show;
    }

    public void markInstalled() {
        setStatus(INSTALLED);
        DownloadManager.getInstance().notifyResult(this, "2");
    }

    /**
     * Starts the range threads; each begins past the offset saved for it.
     */
    public synchronized void start() {
        if (status == DOWNLOADING) return;
        new File(filePath).getParentFile().mkdirs();
        finishedThreads = 0;
        downloadedSize = 0;
        setStatus(DOWNLOADING);
        ApiClient.reportTaskStatus(taskId, sdkId, "1");
        DownloadManager.getInstance().notifyResult(this, "1");
        DownloadManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(appUrl).openConnection();
                    connection.setConnectTimeout(20 * 1000);
                    fileSize = connection.getContentLength();
                    connection.disconnect();
                    if (fileSize <= 0) {
                        DownloadManager.getInstance().showMessage(DownloadState.this, "下载失败，请重试", true);
                        onFailed();
                        return;
                    }
                    int blockSize = (int) (fileSize / threadCount);
                    threads = new DownloadThread[threadCount];
                    for (int i = 1; i <= threadCount; i++) {
                        int offset = getPrefs().getInt(progressKey(i), 0);
                        downloadedSize += offset;
                        threads[i - 1] = new DownloadThread(DownloadState.this, appUrl, new File(filePath), blockSize, offset, i);
                    }
                    for (DownloadThread thread : threads) {
                        thread.start();
                    }
                } catch (Exception e) {
                    DownloadManager.getInstance().showMessage(DownloadState.this, "下载失败，请重试", true);
                    onFailed();
                }
            }
        });
    }

    public synchronized void addProgress(int length) {
        downloadedSize += length;
        int percent = fileSize > 0 ? (int) (downloadedSize * 100 / fileSize) : 0;
        if (percent != progress) {
            progress = Math.min(percent, 99);
            setStatus(DOWNLOADING);
        }
    }

    /**
     * The download is complete when the last of the range threads ends; the saved offsets are
     * cleared then, so the next state for this package sees a finished file.
     */
    public synchronized void onThreadFinished(DownloadThread thread) {
        finishedThreads++;
        if (finishedThreads == threadCount && status == DOWNLOADING) {
            SharedPreferences.Editor editor = getPrefs().edit();
            for (int i = 1; i <= threadCount; i++) {
                editor.remove(progressKey(i));
            }
            editor.apply();
            progress = 100;
            setStatus(DOWNLOADED);
            DownloadManager.getInstance().onDownloaded(this);
        }
    }

    /** Stops the range threads; each saves its offset, so a later start goes on from there. */
    public synchronized void pause() {
        if (threads != null) {
            for (DownloadThread thread : threads) {
                if (thread != null) thread.paused = true;
            }
        }
        setStatus(IDLE);
    }

    public synchronized void onFailed() {
        if (threads != null) {
            for (DownloadThread thread : threads) {
                if (thread != null) thread.paused = true;
            }
        }
        setStatus(FAILED);
    }

    public void saveProgress(int threadId, int offset) {
        if (status == DOWNLOADED) return;
        getPrefs().edit().putInt(progressKey(threadId), offset).apply();
    }

    public void setStatus(int status) {
        this.status = status;
        actionText = getStatusText();
        DownloadManager.getInstance().notifyState(this);
    }

    public String progressKey(int threadId) {
        return "download_" + packageName + "_" + threadId;
    }

    public SharedPreferences getPrefs() {
        return ApiClient.getPreferences();
    }
}
