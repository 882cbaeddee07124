/*
 * Tests the Klevin click and network code through its entry points. setUp initialises
 * KlevinManager with a config that makes some mobile network types ask before downloading. The
 * network helper replaces the active NetworkInfo on the shadow ConnectivityManager, which changes
 * what canDownloadAd sees and what NetworkMonitor reads when a connectivity broadcast arrives.
 */
package com.tencent.klevin.adclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.view.LandingPageActivity;
import com.tencent.klevin.download.network.NetworkMonitor;
import com.tencent.klevin.download.network.NetworkType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The Klevin parts through their entries: AdClickManager.click / canDownloadAd and NetworkMonitor. */
@RunWith(RobolectricTestRunner.class)
public class AdClickManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        KlevinManager.getInstance().init(app, new KlevinConfig(4 | 8)); // 4G and 5G ask first
    }

    private void network(int type, int subtype) {
        // Builds a connected, available NetworkInfo for the given type and subtype.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void aClickOpensTheLandingPageOrReportsTheDownloadAndDownloadsWaitOnBlockedNetworks() {
        List<String> paths = new ArrayList<>();
        AdClickManager.ClickCallback callback = new AdClickManager.ClickCallback() {
            public void onUrlMissing() { paths.add("no url"); }
            public void onLandingOpened() { paths.add("landing"); }
            public void onAppOpened() { paths.add("app"); }
            public void onReported() { paths.add("reported"); }
        };
        // Traced through the callbacks: an AdInfo with 2 and a page URL starts
        // LandingPageActivity; one with 1 and all strings empty hears onUrlMissing; one with 1 and
        // a URL in the third argument hears onReported.
        AdClickManager.click(new AdInfo(2, "https://ad.example/lp", "", ""), null, callback);
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        AdClickManager.click(new AdInfo(1, "", "", ""), null, callback);
        AdClickManager.click(new AdInfo(1, "", "https://ad.example/app.apk", ""), null, callback);
        assertEquals("[landing, no url, reported]", paths.toString());

        network(ConnectivityManager.TYPE_WIFI, 0);
        // On WIFI a download of size 1000 is allowed without asking.
        assertTrue(AdClickManager.canDownloadAd(true, 1000));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertFalse(AdClickManager.canDownloadAd(true, 1000)); // no confirm dialog service
    }

    @Test
    public void theNetworkMonitorTellsItsListenersOfANewNetworkType() {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // The monitor is created while on LTE, so the switch to WIFI below counts as a change, and
        // the listener hears it exactly once.
        NetworkMonitor monitor = new NetworkMonitor(app);
        List<NetworkType> heard = new ArrayList<>();
        monitor.addListener(heard::add);
        network(ConnectivityManager.TYPE_WIFI, 0);
        // The broadcast makes the monitor read the new network, and idling the main looper
        // delivers it to the listener.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("[WIFI]", heard.toString());
    }
}
