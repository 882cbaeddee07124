/*
 * Prepares each server-backed test. Rx IO and main-thread work run on the calling thread,
 * StubServer starts on a free port, its URL goes into a system property, and FileProvider's cache
 * is emptied. stop shuts the server down and resets the Rx plugins. visit signs in a new user
 * through UserMgr.
 */
package com.alneto.http;

import android.app.Activity;

import com.alneto.utils.NetUtils;
import com.sydetro.model.UserMgr;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Starts the stand-in server for a test, points the app at it and runs Rx IO and main-thread work
 * in line. The app's own config and Unity bridge (AppConfig, UnityBrigeMgr) stay, as MainApplication sets them.
 */
public final class ServerSupport {

    public static StubServer start() throws IOException {
        // Trampoline makes blockingGet and subscriptions finish before the test's next line runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Port 0 lets the system pick a free port, so tests never compete for a fixed one.
        StubServer server = StubServer.start(0);
        System.setProperty("app.server.url", server.url());
        freshFileProvider();
        return server;
    }

    /** The file provider keeps the first app's data folders; each test's app has its own. */
    public static void freshFileProvider() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    public static void stop(StubServer server) {
        server.stop();
        // Resetting the plugins keeps trampoline scheduling from carrying into tests that start no
        // server.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A new user, made by the app's own visit (UserMgr, as MainApplication joins it). */
    public static void visit() {
        Robolectric.buildActivity(Activity.class).setup(); // userVisit reads its clipboard
        UserMgr.getIntance().clearToken();
        UserMgr.getIntance().userVisit(new NetUtils.INetCallBack() {
            public void loadSuccess(String s) { }
            public void loadFailed(String s) { }
        });
    }
}
