/*
 * Test steps the task SDK's screens share, built on StartDriver, which follows started activities
 * from the splash to the game and beyond. waitFor is the timing core the other steps use. Requests
 * run off the main thread and post their answers to it, so waitFor alternates idling the main
 * looper with real sleeps until a condition holds. openHome and downloadAndInstall combine
 * preferences, dialogs, the package manager shadow and a package-added broadcast into the flows
 * the tests repeat.
 */
package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.sydetro.MainActivity;
import com.sydetro.SplashFcmActivity;
import com.sydetro.StartDriver;
import com.sydetro.brigde.UnityBridge;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the task SDK's screens share in tests: the start, waiting for their requests, the home, a task app's install. */
public final class SdkScreens {

    /** The app started from its splash as far as the game screen (MainActivity, the driver's current screen). */
    public static StartDriver startToGame() throws Exception {
        StartDriver driver = new StartDriver();
        driver.follow(new Intent(RuntimeEnvironment.getApplication(), SplashFcmActivity.class), MainActivity.class);
        return driver;
    }

    /** The screens' requests run off the main thread; their answers are posted to it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds, each with 20 ms of looper time and 20 ms of real sleep, about ten
        // seconds in all. The looper time lets posted delays fire, and the sleep lets background
        // threads finish.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A last idle runs whatever the final round posted; the assertion then fails the test if
        // the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The latest toast, once the main thread has run what was posted to it. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The SDK home as the game's task wall opens it (UnityBridge.showDD), still loading. */
    public static SDKHomeActivity showHome(StartDriver driver) {
        UnityBridge.showDD();
        return (SDKHomeActivity) driver.follow(SDKHomeActivity.class);
    }

    /**
     * The SDK home from the game's task wall, loaded: on a first visit its novice reward's task is
     * taken, else the user has seen the novice reward before.
     */
    public static SDKHomeActivity openHome(StartDriver driver, boolean takeTask) throws InterruptedException {
        if (!takeTask) {
            // Marking the novice dialog as already shown keeps it closed, so the home loads
            // without it.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("obrevel_sdk_novice_dialog_showed", true).apply();
        }
        SDKHomeActivity home = showHome(driver);
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        if (takeTask) {
            // Once the home has loaded, the novice dialog is the latest one, and confirming it
            // takes the task.
            Dialog novice = ShadowDialog.getLatestDialog();
            novice.findViewById(R.id.btn_confirm).performClick();
            waitFor(() -> !novice.isShowing());
            // Discards the activity the confirmation started, so later reads of the home's starts
            // see only their own.
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    /** A tap on the guide's first click area. */
    public static void tapGuide(PartTransparentLayout guide) {
        // Taps one pixel inside the area's top-left corner so the point falls within it; down and
        // up share time 0.
        PartTransparentLayout.ClickArea area = guide.clickAreas.get(0);
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, area.left + 1, area.top + 1, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, area.left + 1, area.top + 1, 0));
    }

    /** A task's app installed by the system, with a launcher screen, which it answers. */
    public static ComponentName installApp(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // A bare installed package has no launcher activity. The component and a MAIN/LAUNCHER
        // filter give the package a launch target to answer with.
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            pm.addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception; it is rethrown unchecked so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return main;
    }

    /**
     * A task's download: the button's taps take the task and fetch its app until the installer is
     * asked for; the system then installs the app (with a launcher screen) and tells the SDK.
     */
    public static void downloadAndInstall(TextView button, String pkg) throws InterruptedException {
        button.performClick();
        // Peeks without removing, so the installer intent is still there for the
        // getNextStartedActivity below; an ACTION_VIEW start marks the end of the download.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The APK MIME type confirms that the start is the installer.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        installApp(pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // The button switching to the label the detail shows for an installed app means the SDK
        // has handled the broadcast.
        waitFor(() -> "打开赚钱".contentEquals(button.getText()));
    }

    /** The task's app opened from its screen. */
    public static void assertAppOpened(Activity screen, String pkg) {
        // Pops the screen's next start; if nothing was started, the test fails with a
        // NullPointerException.
        Intent launch = shadowOf(screen).getNextStartedActivity();
        assertEquals(pkg, launch.getComponent().getPackageName());
    }
}
