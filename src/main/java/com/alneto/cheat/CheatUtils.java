/*
 * Collects device risk signals and stores each one in a public static field as either 0 or its own
 * bit, so the fields can be OR-ed into one mask. refreshPhoneState reads everything on the calling
 * thread and must run before the fields mean anything; until then they are all 0. Each check uses
 * one system source: global settings, fixed su paths, the sticky battery broadcast, the files dir,
 * Build strings, a system property, network interfaces or the accessibility manager.
 */
package com.alneto.cheat;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.alneto.model.Global;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Risk flags of the phone, each one bit, so callers can OR them into one status value.
 * refreshPhoneState() computes them again; a flag is 0 when its condition does not hold.
 */
public class CheatUtils {
    /** USB debugging (adb) is on */
    public static int is_u;
    /** developer options are on */
    public static int is_d;
    /** the phone is rooted */
    public static int is_r;
    /** the battery is charging */
    public static int is_b;
    /** the app runs as a clone (not from the normal user data dir) */
    public static int is_c;
    /** the phone is an emulator */
    public static int is_s;
    /** an http proxy is set */
    public static int is_a;
    /** a VPN is up */
    public static int is_v;
    /** an accessibility service is on */
    public static int is_accessbility;

    /**
     * The bits run from 0 to 8 in field order, so all flags set add up to 511. For example, adb on
     * and charging gives is_u 1 and is_b 8, which OR to 9.
     */
    public static void refreshPhoneState() {
        // Global.getContext must already hold a context, because several checks below use it.
        Context context = Global.getContext();
        is_u = isAdbEnabled(context) ? 1 : 0;
        is_d = isDevelopEnabled(context) ? 1 << 1 : 0;
        is_r = isRoot() ? 1 << 2 : 0;
        is_b = isCharging(context) ? 1 << 3 : 0;
        is_c = isClone(context) ? 1 << 4 : 0;
        is_s = isEmulator() ? 1 << 5 : 0;
        is_a = isProxy() ? 1 << 6 : 0;
        is_v = isVpn() ? 1 << 7 : 0;
        is_accessbility = isAccessibilityOn(context) ? 1 << 8 : 0;
    }

    private static boolean isAdbEnabled(Context context) {
        // A missing setting reads as the default 0, so an unset value counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    private static boolean isDevelopEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    private static boolean isRoot() {
        // Only checks whether a file exists at each of these fixed paths; nothing is run, and the
        // first hit returns true.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCharging(Context context) {
        // With a null receiver, registerReceiver returns the last sticky battery broadcast without
        // registering anything, so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery still on power reports FULL rather than CHARGING, so both count.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private static boolean isClone(Context context) {
        String dataDir = context.getFilesDir().getAbsolutePath();
        String pkg = context.getPackageName();
        // Both the /data/data and the /data/user/0 roots are accepted. Any other files dir,
        // including /data/user/N for another user, sets the flag.
        return !dataDir.startsWith("/data/data/" + pkg) && !dataDir.startsWith("/data/user/0/" + pkg);
    }

    private static boolean isEmulator() {
        // Matches markers of the stock emulator images in the build fingerprint, model, hardware
        // and product strings; any single match is enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    private static boolean isProxy() {
        // Reads the JVM's http.proxyHost property; an empty or absent value means no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    private static boolean isVpn() {
        try {
            // getNetworkInterfaces may return null, which makes Collections.list throw. That case
            // and any other failure end in the catch and count as no VPN.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Only interfaces that are up and whose names start with tun or ppp count.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static boolean isAccessibilityOn(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<AccessibilityServiceInfo> services =
                am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        // Any enabled service of any feedback type sets the flag, whatever its package.
        return services != null && !services.isEmpty();
    }
}
