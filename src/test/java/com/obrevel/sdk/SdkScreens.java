package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.sydetro.StartDriver;
import com.sydetro.brigde.UnityBridge;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps the task SDK's screens share in tests: waiting for their requests, the home, a task app's install. */
public final class SdkScreens {

    /** The screens' requests run off the main thread; their answers are posted to it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The SDK home from the game's task wall, loaded, for a user who has seen its novice reward. */
    public static SDKHomeActivity openHome(StartDriver driver) throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("obrevel_sdk_novice_dialog_showed", true).apply();
        UnityBridge.showDD();
        SDKHomeActivity home = (SDKHomeActivity) driver.follow(SDKHomeActivity.class);
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * A task's download: the button's taps take the task and fetch its app until the installer is
     * asked for; the system then installs the app (with a launcher screen) and tells the SDK.
     */
    public static void downloadAndInstall(TextView button, String pkg) throws InterruptedException {
        // the provider keeps its roots for the JVM; each test has its own cache folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        button.performClick();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            pm.addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        waitFor(() -> "打开赚钱".contentEquals(button.getText()));
    }

    /** The task's app opened from its screen. */
    public static void assertAppOpened(Activity screen, String pkg) {
        Intent launch = shadowOf(screen).getNextStartedActivity();
        assertEquals(pkg, launch.getComponent().getPackageName());
    }
}
