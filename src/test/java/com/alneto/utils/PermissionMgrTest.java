/*
 * Checks that PermissionMgr.instance requests only the missing storage permission and returns true
 * once it is granted.
 */
package com.alneto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionMgrTest {

    @Test
    public void asksOnlyForMissingStorageThenLetsThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric activity holds no granted permissions, so the check returns false
        // and records a request.
        assertFalse(PermissionMgr.instance.checkAndRequestPermission(activity));
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        // The request must carry PermissionResultCode so its result can be matched back, and
        // WRITE_EXTERNAL_STORAGE must be the only permission in it.
        assertEquals(PermissionMgr.PermissionResultCode, req.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);

        // The grant is made on the application's shadow, and no request result is delivered, so
        // the next check passes on the grant alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionMgr.instance.checkAndRequestPermission(activity));
    }
}
