package com.alneto.model;

import android.os.Handler;
import android.os.Looper;

import com.alneto.interfaces.IMonitorApp;
import com.alneto.utils.ActiveAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * While at least one monitor is added, reads the package on top once a second and hands it to
 * every monitor's topPackName.
 */
public class MonitorAppMgr {
    public static final MonitorAppMgr instance = new MonitorAppMgr();
    private static final long CHECK_INTERVAL = 1000;

    private final List<IMonitorApp> monitors = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable checkTop = new Runnable() {
        @Override
        public void run() {
            if (monitors.isEmpty()) {
                return;
            }
            String topPackName = ActiveAppUtils.getTopActivity(Global.getContext(), 0);
            for (IMonitorApp monitor : new ArrayList<>(monitors)) {
                monitor.topPackName(topPackName);
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public void addMonitor(IMonitorApp monitor) {
        if (monitors.contains(monitor)) {
            return;
        }
        monitors.add(monitor);
        if (monitors.size() == 1) {
            handler.removeCallbacks(checkTop);
            handler.postDelayed(checkTop, CHECK_INTERVAL);
        }
    }

    public void removeMonitor(IMonitorApp monitor) {
        monitors.remove(monitor);
        if (monitors.isEmpty()) {
            handler.removeCallbacks(checkTop);
        }
    }
}
