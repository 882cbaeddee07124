/*
 * Reads and writes int and long settings in the app context's private "ep_report_config"
 * preferences. Writes use apply(), so they return at once and are saved in the background. The
 * holder class creates the single instance on the first getInstance call.
 */
package app.report.tunnel;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ep.commonbase.api.AppContext;

/**
 * Small key-value settings of both tunnels ("an", "ak", "al", "aq", "ar", "bb"), kept in the
 * host app's shared preferences.
 */
public class ConfigStore {

    private static class InstanceHolder {
        static final ConfigStore instance = new ConfigStore();
    }

    public static ConfigStore getInstance() {
        return InstanceHolder.instance;
    }

    private SharedPreferences prefs() {
        // The preferences are looked up on each call, so AppContext.context must be set before any
        // access.
        return AppContext.context.getSharedPreferences("ep_report_config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
