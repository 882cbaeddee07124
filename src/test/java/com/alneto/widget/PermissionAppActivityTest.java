/*
 * Drives PermissionAppActivity through its install-source, usage-access, storage and phone-state
 * flows, each started by a PermissionUtils helper. open creates a current activity, runs the
 * helper, then builds the screen from the intent the application recorded. answer checks the last
 * request and feeds back a result, and returnFromSettings checks the settings screen opened for a
 * result, returns canceled and expects the screen to finish. Request codes 123 to 126 tie each
 * flow to its request and its settings return.
 */
package com.alneto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.alneto.utils.PermissionUtils;
import com.xz.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionAppActivityTest {
    /**
     * Robolectric's application; its shadow records started activities and holds the permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen the way PermissionUtils does: over the Application's current activity. */
    private PermissionAppActivity open(Runnable show) {
        Robolectric.buildActivity(Activity.class).setup();
        show.run();
        // The activity is built from the recorded intent, so the extras the helper set reach it.
        return Robolectric.buildActivity(PermissionAppActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void answer(PermissionAppActivity a, int code, String perm, int result) {
        // Checks the request's code and first permission before replying, so a result is never fed
        // to a request that was not made.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(code, req.requestCode);
        assertEquals(perm, req.requestedPermissions[0]);
        a.onRequestPermissionsResult(code, new String[]{perm}, new int[]{result});
    }

    /**
     * Sets the usage-stats app-op for this uid and package through AppOpsManager's shadow, which
     * is where the usage check is expected to look.
     */
    private void setUsageMode(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static void returnFromSettings(PermissionAppActivity a, int code, String action) {
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, settings.intent.getAction());
        assertEquals(code, settings.requestCode);
        // Returns canceled with no data; the activity is expected to finish whatever the outcome.
        a.onActivityResult(code, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void installDeniedForGoodOpensUnknownSourcesSettings() {
        // With install requests left unallowed (the next test sets them), the flow is expected to
        // open the unknown-sources settings right away, with code 124.
        PermissionAppActivity a = open(() -> PermissionUtils.showInstallPermissionActiviy("t", "d"));
        returnFromSettings(a, 124, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    }

    @Test
    public void usageIsAskedAfterTheNoticeAndRecheckedOnReturn() {
        // Installs are allowed and usage is ignored, so only the usage step runs.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        setUsageMode(AppOpsManager.MODE_IGNORED);
        PermissionAppActivity a = open(() -> PermissionUtils.showActiveTaskPermissionActiviy("t", "d"));
        // The notice's confirm button leads to the usage request with code 123.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice_sure).performClick();
        answer(a, 123, Manifest.permission.PACKAGE_USAGE_STATS, PackageManager.PERMISSION_DENIED);
        // Usage is allowed before the return, so the re-check passes and no toast is expected;
        // resetting first keeps earlier toasts out of the count.
        setUsageMode(AppOpsManager.MODE_ALLOWED);
        ShadowToast.reset();
        returnFromSettings(a, 123, Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Runs posted work, so a toast from the return would be shown before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storageGrantFinishesAndPhoneDenialGoesToAppSettings() {
        PermissionAppActivity a = open(() -> PermissionUtils.showActiveStorageAlbum("t"));
        // The grant comes before the result, so the check after answering finds it and the screen
        // finishes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(a, 125, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertTrue(a.isFinishing());

        // With storage granted, the request answered next must be READ_PHONE_STATE with code 126.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionAppActivity b = open(() -> PermissionUtils.showImeiWritePermissionActiviy("t", "d"));
        answer(b, 126, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        // After the denial a notice is expected; its confirm button opens the app details
        // settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notice_sure).performClick();
        returnFromSettings(b, 126, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }
}
