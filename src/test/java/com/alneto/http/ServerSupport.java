package com.alneto.http;

import android.app.Activity;

import com.alneto.interfaces.IAppConfig;
import com.alneto.interfaces.IUnityBridge;
import com.alneto.model.Global;
import com.alneto.utils.NetUtils;
import com.sydetro.model.UserMgr;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Starts the stand-in server for a test, points the app at it and runs Rx IO and main-thread work
 * in line. Services of later parts (IAppConfig, IUnityBridge) are answered by proxies.
 */
public final class ServerSupport {

    public static StubServer start() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        StubServer server = StubServer.start(0);
        System.setProperty("app.server.url", server.url());
        // Ads off, but the invite prefix of the app's own config, as MainApplication sets it.
        Global.setAppConfig(proxy(IAppConfig.class, "isHaveGlobalConfig", true,
                "geGetInVitePrefix", Global.appConfig().geGetInVitePrefix(), "getWxAppId", "wx0"));
        Global.setUnityBridge(proxy(IUnityBridge.class));
        freshFileProvider();
        return server;
    }

    /** The file provider keeps the first app's data folders; each test's app has its own. */
    public static void freshFileProvider() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    public static void stop(StubServer server) {
        server.stop();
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

    /** An implementation answering the named methods with the given values, others with 0/false/null. */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, Object... answers) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) map.put((String) answers[i], answers[i + 1]);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (map.containsKey(m.getName())) return map.get(m.getName());
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            return r == long.class ? (Object) 0L : null;
        });
    }
}
