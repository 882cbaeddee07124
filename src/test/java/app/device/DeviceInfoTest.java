package app.device;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import app.report.tunnel.TunnelTestSupport;
import com.adsdk.ep.BWEP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void theDeviceIdIsBuiltOnceAndDeviceInfoWaitsForTheAgreement() throws Exception {
        TunnelTestSupport.initialize();

        assertEquals("", DeviceInfo2.INSTANCE.getPredictionName());

        // Built once (an MD5 of brand, model and OAID, unless the store already holds one: its key
        // is a hidden string, "" here, which it shares with the user state) and kept.
        String id = DeviceInfoStore.INSTANCE.getDeviceId();
        assertEquals(id, DeviceInfoStore.INSTANCE.getDeviceId());

        BWEP.onAgreePrivacyAgreement();
        assertEquals(Build.MANUFACTURER, DeviceInfo2.INSTANCE.getPredictionName());
    }

    @Test
    public void aSessionThatExpiresTomorrowHasNoDaysSinceItsExpiry() throws Exception {
        TunnelTestSupport.initialize();
        UserStateStore.INSTANCE.setExpireTime(System.currentTimeMillis() / 1000 + 86400); // stored in seconds
        assertEquals(0, UserStateStore.INSTANCE.getDaysSinceExpire());
        UserStateStore.INSTANCE.setExpireTime(0);
    }
}
