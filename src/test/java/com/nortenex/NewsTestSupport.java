/*
 * Shared setup for the news tests: start starts the test server and runs ServerSupport.visit,
 * loadNewsConfig puts the server's news read config into ConfigMgr, and show hosts a fragment in a
 * plain FragmentActivity. Callers stop the returned server themselves through ServerSupport.stop.
 */
package com.nortenex;

import com.alneto.http.ServerSupport;
import com.alneto.model.ConfigMgr;
import com.nortenex.http.packages.BaiduNewsReadConfigC2S;

import java.io.IOException;

import stubserver.StubServer;

/** The stand-in server with a new user, whose token the app sends */
public final class NewsTestSupport {

    public static StubServer start() throws IOException {
        StubServer server = ServerSupport.start();
        ServerSupport.visit();
        return server;
    }

    /** Takes the news config from the server, as the debug path of the news pages does. */
    public static void loadNewsConfig() {
        // blockingGet waits for the response on the calling thread, so the config is in place when
        // this returns, and a failed call throws here.
        ConfigMgr.getInstance().initConfig(
                NorteNex.getRemoteApi().getBaiduNewsReadConfig(new BaiduNewsReadConfigC2S()).blockingGet().data);
    }

    /** Shows the fragment in a plain activity and lets its pages come up. */
    public static androidx.fragment.app.FragmentActivity show(androidx.fragment.app.Fragment fragment) {
        androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric
                .buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, and idling the main looper then runs what
        // its views posted before the activity is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return activity;
    }
}
