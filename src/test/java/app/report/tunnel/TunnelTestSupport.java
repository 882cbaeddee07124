/*
 * Sets up the host side of the EP layer for Robolectric tests. It runs BWEP.initialize again for
 * each test's new Application and sets the active network to wifi or mobile. It returns the
 * SharkChannel registered with ServiceCenter. It also runs delayed work on a named tunnel thread
 * by moving that thread's looper clock forward.
 */
package app.report.tunnel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.adsdk.ep.BWEP;
import com.adsdk.ep.EPConfig;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.ep.common.adapt.iservice.net.SharkChannel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Host set-up for the EP layer's tests: its entry, network type, the tunnel threads' clock. */
public final class TunnelTestSupport {

    /** The EP layer's entry, as the host app calls it once (here once for each test's app). */
    public static void initialize() throws Exception {
        // The initialized flag is static and outlives a test, so it is cleared before initialize
        // is called for this test's Application.
        ReflectionHelpers.setStaticField(BWEP.class, "initialized", false);
        BWEP.initialize(RuntimeEnvironment.getApplication(), new EPConfig.Builder().setChannel("test").build());
    }

    static SharkChannel start(boolean wifi) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        initialize();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connection is marked connected with type wifi or mobile, which is what the tunnels'
        // network rules read.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The cast holds only when the registered shark service is a SharkChannel, and that gives
        // the tests access to the recorded requests.
        return (SharkChannel) ServiceCenter.get(ISharkService.class);
    }

    /** Lets the named tunnel thread run what falls due within the next seconds. */
    static void advance(String thread, int seconds) {
        // Searches every looper because the tunnel threads are found by name rather than held. A
        // name with no match does nothing.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals(thread)) {
                shadowOf(looper).idleFor(Duration.ofSeconds(seconds));
            }
        }
    }
}
