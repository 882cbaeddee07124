package app.download.chunk;

import android.os.Handler;
import android.os.Looper;

import com.obrevel.sdk.download.DownloadTaskBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.StringUtil;

/**
 * Keeps one DownloadState per package and tells the registered screens about its changes.
 */
public class DownloadManager {
    public static DownloadManager instance;

    public final Map<String, DownloadState> states = new LinkedHashMap<>();
    public final Map<String, DownloadListener> listeners = new LinkedHashMap<>();
    public final Map<String, DownloadCallback> callbacks = new LinkedHashMap<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The state already kept for the bean's package, else a new one for the given source type.
     */
    public static DownloadState createState(DownloadTaskBean bean, String sdkId) {
        DownloadManager manager = getInstance();
        synchronized (manager.states) {
            DownloadState state = manager.states.get(bean.package_name);
            if (state == null) {
                state = new DownloadState(bean.task_id, bean.app_name, bean.package_name, bean.app_url, sdkId);
                state.setShowInstallHint(bean.showInstallHintDialog);
                manager.states.put(bean.package_name, state);
            }
            return state;
        }
    }

    public void startDownload(DownloadTaskBean bean, String sdkId) {
        createState(bean, sdkId).start();
    }

    /** Pauses a running download; starts (or resumes) any other. */
    public void resumeTask(DownloadState state) {
        if (state.isDownloading()) {
            state.pause();
        } else {
            state.start();
        }
    }

    public DownloadState findByPackage(String packageName) {
        synchronized (states) {
            return states.get(packageName);
        }
    }

    public void remove(DownloadState state) {
        synchronized (states) {
            states.remove(state.packageName);
        }
    }

    public void register(String key, DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void unregister(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void notifyState(DownloadState state) {
        DownloadListener[] copy;
        synchronized (listeners) {
            copy = listeners.values().toArray(new DownloadListener[0]);
        }
        for (DownloadListener listener : copy) {
            listener.onDownloadState(state);
        }
        if (state.listener != null) {
            state.listener.onDownloadState(state);
        }
    }

    /**
     * A finished download opens the installer.
     */
    public void onDownloaded(final DownloadState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                StringUtil.installApk(state.filePath);
            }
        });
    }

    /**
     * Tells the result callbacks the task's new download status ("1" started, "2" installed);
     * either one makes the task count as the user's own.
     */
    public void notifyResult(final DownloadState state, final String status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadCallback[] copy;
                synchronized (callbacks) {
                    copy = callbacks.values().toArray(new DownloadCallback[0]);
                }
                for (DownloadCallback callback : copy) {
                    callback.onDownloadResult(state.taskId, status);
                }
            }
        });
    }

    /**
     * The task's app was removed again (AppInstallReceiver): its status is reported as "3", after
     * "1" started and "2" installed.
     */
    public void onAppInstalled(String taskId) {
        ApiClient.reportTaskStatus(taskId, ((AppRuntime) ApiClient.instance).sdkId, "3");
    }

    /**
     * Keeps the message on the state for the buttons, and shows it as a toast on the main thread.
     */
    public void showMessage(DownloadState state, final String message, boolean failed) {
        state.message = message;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiClient.showToast(message);
            }
        });
    }

    public interface Callback {
    }

    public interface DownloadListener {
        void onDownloadState(DownloadState state);
    }

    public interface DownloadCallback {
        void onDownloadResult(String taskId, String result);
    }
}
