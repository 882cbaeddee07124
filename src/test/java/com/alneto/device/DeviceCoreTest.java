/*
 * Checks that DeviceCore.init reads the IMEIs and the Android id from the Robolectric system
 * services. It both returns them and saves them as JSON under local_deviceInfo_key in
 * SharedPreUtils.
 */
package com.alneto.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alneto.model.DeviceInfo;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceCoreTest {

    @Test
    public void initStoresAndReturnsTheDeviceIds() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The permission is granted so that the telephony reads are allowed in the test app.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Slot 0 and the plain device id share one value, so either read gives the expected first
        // IMEI. Slot 1 gives the second IMEI.
        tm.setDeviceId("860000000000001");
        tm.setImei(0, "860000000000001");
        tm.setImei(1, "860000000000002");

        DeviceCore core = DeviceCore.getInstance();
        core.init(app);
        assertEquals("860000000000001", core.getImei());
        assertEquals("860000000000002", core.getImeiOther());
        assertEquals("a1b2c3", core.getAndroidId());

        // Parses the saved JSON back into DeviceInfo to show that init stored the same ids it
        // returns.
        DeviceInfo saved = GsonUtils.getInstance().fromJson(
                SharedPreUtils.getInstance().getString("local_deviceInfo_key"), DeviceInfo.class);
        assertEquals("860000000000001", saved.imei);
        assertEquals("860000000000002", saved.imei2);
        assertEquals("a1b2c3", saved.androidId);
    }
}
