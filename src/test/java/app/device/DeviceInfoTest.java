package app.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;

import app.login.ConductProxyHandler;
import com.adsdk.ep.EPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void theDeviceIdIsBuiltOnceAndDeviceInfoWaitsForTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.INSTANCE.initialize(app, new EPConfig.Builder().build());
        DeviceInfoStore.INSTANCE.initialize(app);

        assertEquals("", DeviceInfo2.INSTANCE.getPredictionName());

        // Built once (an MD5 of brand, model and OAID, unless the store already holds one: its key
        // is a hidden string, "" here, which it shares with the user state) and kept.
        String id = DeviceInfoStore.INSTANCE.getDeviceId();
        assertEquals(id, DeviceInfoStore.INSTANCE.getDeviceId());

        ConductProxyHandler.Companion.getProxy().agreedPrivacyAgreement();
        assertEquals(Build.MANUFACTURER, DeviceInfo2.INSTANCE.getPredictionName());
    }
}
