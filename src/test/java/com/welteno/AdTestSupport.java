package com.welteno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alneto.http.ServerSupport;
import com.alneto.interfaces.IAppConfig;
import com.alneto.interfaces.IUserInfo;
import com.alneto.model.Global;
import com.google.gson.JsonObject;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.cpd.CbdMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.XZFailAdMgr;
import com.welteno.preload.RewardAdMgr;
import com.welteno.preload.SplashAdMgr;
import com.welteno.preload.group.FlowLoadAdMgr;
import com.welteno.preload.group.FullLoadAdMgr;
import com.welteno.preload.group.InterLoadAdMgr;
import com.welteno.preload.group.RewardEcpmAdMgr;
import com.welteno.promoteecpm.PromoteEcpmMgr;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server with a signed-in user ("t5"), ads on, the ad config loaded, and a main
 * activity; plus waiting for main-thread and background work.
 */
public final class AdTestSupport {
    public static final String TOKEN = "t5";

    public static StubServer start(boolean topOn) throws Exception {
        freshAdLayer();
        StubServer server = ServerSupport.start();
        JsonObject user = new JsonObject();
        user.addProperty("token", TOKEN);
        user.addProperty("uid", 5);
        server.users.put(TOKEN, user);
        Global.setUserInfo(ServerSupport.proxy(IUserInfo.class, "getToken", TOKEN, "getNewUserFlagStr", "old"));
        Global.setAppConfig(ServerSupport.proxy(IAppConfig.class, "isOpenAd", true, "isOpenGroup", true,
                "isTopOn", topOn, "isPromoteEcpmOpen", true, "getAppFlg", "app"));
        return server;
    }

    /** The ad layer's singletons keep ads and state of earlier tests: start from new ones. */
    public static void freshAdLayer() throws IllegalAccessException {
        for (Class<?> c : new Class<?>[]{WELTENO.class, XZAdCacheDataMgr.class, XZFailAdMgr.class, RewardAdMgr.class,
                RewardEcpmAdMgr.class, SplashAdMgr.class, FullLoadAdMgr.class, InterLoadAdMgr.class, FlowLoadAdMgr.class,
                CbdMgr.class, PromoteEcpmMgr.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    public static Activity mainActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Global.getApp().initMainActivity(activity);
        return activity;
    }

    public static void initSdk(List<String> events) {
        WELTENO.getInstance().initSdk(callback(events));
    }

    public static XZIInitCallback callback(List<String> events) {
        return new XZIInitCallback() {
            @Override
            public void doFinish() {
                events.add("finish");
            }

            @Override
            public void onError(String code, String msg) {
                events.add("error " + code);
            }
        };
    }

    /** Runs the main looper (and waits for background threads) until done holds, at most 5 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
