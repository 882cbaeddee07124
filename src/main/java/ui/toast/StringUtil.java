/*
 * Static helpers used across the SDK's screens, plus two pieces of shared static state: the web
 * file chooser callback and a map of last click times. Several helpers reach the Application
 * through the runtime held by ApiClient.instance, so that runtime must be set up first. Launch and
 * install failures are sent to ApiClient.reportException rather than thrown.
 */
package ui.toast;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

import app.core.AppRuntime;
import app.core.ApiClient;

/**
 * The task SDK's small helpers: text checks and formats, status bar, installed apps, toasts.
 */
public class StringUtil {
    /** The file chooser's callback while a web page waits for a picked file. */
    public static ValueCallback<Uri[]> filePathCallback;

    public static boolean isEmpty(CharSequence text) {
        // Checks length only, so a string of spaces is not empty; isBlank covers that case.
        return text == null || text.length() == 0;
    }

    public static void showToast(String text) {
        ApiClient.showToast(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String text) {
        // matches needs the whole string to fit, so "12345678901" passes while "+12345678901" or
        // one with spaces fails.
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Seconds as HH:mm:ss. */
    public static String formatSeconds(long seconds) {
        // 3725 seconds gives "01:02:05". Hours are not wrapped, so 360000 seconds gives
        // "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatDate(long millis) {
        // Formats in the device's default time zone, with Locale.US digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window needs this flag to draw the status bar color set next.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a color resource id, not a color value.
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /** Light status bar (dark icons) on or off. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags so only the light status bar bit changes: on ORs it in, off
        // masks it out.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's own dimension, giving 0 when the id is not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A package that is not installed throws NameNotFoundException, which becomes the false
     * result.
     */
    public static boolean isInstalled(String packageName) {
        try {
            ((AppRuntime) ApiClient.instance).application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the package's launcher activity; false when it has none. */
    public static boolean launchApp(Context context, String packageName) {
        // null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        // NEW_TASK lets a non-activity context start the launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Opens a deep link (an app's scheme url). */
    public static void wakeApp(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A url that no app handles is reported here, not thrown.
            ApiClient.reportException(e);
        }
    }

    public static boolean isBlank(String text) {
        // trim drops surrounding whitespace, so "  " is blank.
        return text == null || text.trim().isEmpty();
    }

    /** A reward amount: a number above 0. */
    public static boolean isValidPrice(String price) {
        try {
            // "0" and "abc" give false and "0.5" gives true; a null price throws inside and also
            // gives false.
            return Double.parseDouble(price) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The last tap time per key, in elapsedRealtime milliseconds, shared by all callers.
     */
    private static final Map<String, Long> lastClicks = new HashMap<>();

    /** True for a second tap on the same key within a second. */
    public static boolean isFastClick(String key) {
        long now = SystemClock.elapsedRealtime();
        // put stores the new time and returns the old one, so every call resets the window. Taps
        // at 0, 900 and 1800 ms are all fast after the first.
        Long last = lastClicks.put(key, now);
        // Keys are never removed; each key keeps one entry.
        return last != null && now - last < 1000;
    }

    public static boolean hasNotificationPermission() {
        // Reads the app-level notification switch through NotificationManagerCompat.
        return NotificationManagerCompat.from(((AppRuntime) ApiClient.instance).application).areNotificationsEnabled();
    }

    /** Usage access, which the task screens need to see the task's app in front. */
    public static boolean hasUsageAccessPermission() {
        Context context = ((AppRuntime) ApiClient.instance).application;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; a default or ignored mode gives false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the system installer for a downloaded apk, through the SDK's file provider. */
    public static void installApk(String path) {
        try {
            Context context = ((AppRuntime) ApiClient.instance).application;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From API level N, file uris cannot be handed to other apps, so a FileProvider
            // content uri is used with read permission granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the host package name plus ".obrevel.fileprovider", and it must
                // match a provider declared in the manifest.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".obrevel.fileprovider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a path outside the provider's paths, is reported, and the
            // installer does not open.
            ApiClient.reportException(e);
        }
    }
}
