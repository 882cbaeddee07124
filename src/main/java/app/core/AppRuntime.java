package app.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alneto.device.DeviceCore;
import com.obrevel.sdk.ObrevelSdkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The task SDK's runtime, made by ObrevelSdkManager.init and kept in ApiClient.instance: the host
 * application, the SDK id, a background executor and the main-thread handler.
 */
public class AppRuntime extends ApiClient {
    public final Application application;
    public final String sdkId;
    /** Set by ObrevelSdkManager.disableSection: 1 or 2 blank one list section, 0 shows all. */
    public int disableSection;
    /** Set by ObrevelSdkManager.setExtraParam. */
    public String cachedValue;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppRuntime(Application application, String sdkId) {
        this.application = application;
        this.sdkId = sdkId;
        // What ObrevelSdkManager.disableSection / setExtraParam saved outlives a rebuilt runtime.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        disableSection = prefs.getInt("obrevel_sdk_disable_section", 0);
        cachedValue = prefs.getString("obrevel_sdk_extraParam", null);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public int getDisableSection() {
        return disableSection;
    }

    /** The device's OAID as the host app read it. */
    public String getOaid() {
        return DeviceCore.getInstance().getOaid();
    }

    /** What the host last passed to ObrevelSdkManager.enableDebug. */
    public boolean isDebugMode() {
        return ObrevelSdkManager.debug;
    }
}
