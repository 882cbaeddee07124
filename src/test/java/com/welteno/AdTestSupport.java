/*
 * Prepares the ad-layer tests. start() nulls the ad layer's singletons before starting the stub
 * server and recording a visit, so no ads or counts carry over from earlier tests. initSdk and
 * callback turn the SDK's init callbacks into strings in a list that tests compare in order. The
 * remaining helpers advance Robolectric's main looper. until polls while background threads work,
 * pass walks virtual time frame by frame, and tapAd clicks the topmost view of the window. install
 * registers a package with a launcher activity and broadcasts its arrival. gameAnswer reads back
 * the messages sent to the game through UnityPlayer.
 */
package com.welteno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.alneto.http.ServerSupport;
import com.alneto.model.Global;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.cpd.CbdAdTaskMgr;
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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server with a new user (the app's own visit) and the app's own config, the ad layer
 * started (its config loaded, a reward video ready); plus waiting for main-thread and background
 * work, the shown full-screen ad and an app that the system installs.
 */
public final class AdTestSupport {
    public static StubServer start() throws Exception {
        freshAdLayer();
        StubServer server = ServerSupport.start();
        ServerSupport.visit();
        return server;
    }

    /** The ad layer's singletons keep ads and state of earlier tests: start from new ones. */
    public static void freshAdLayer() throws IllegalAccessException {
        // For each listed class, only static fields whose type is the class itself are set to
        // null. Other static fields keep their values.
        for (Class<?> c : new Class<?>[]{WELTENO.class, XZAdCacheDataMgr.class, XZFailAdMgr.class, RewardAdMgr.class,
                RewardEcpmAdMgr.class, SplashAdMgr.class, FullLoadAdMgr.class, InterLoadAdMgr.class, FlowLoadAdMgr.class,
                CbdMgr.class, CbdAdTaskMgr.class, PromoteEcpmMgr.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    public static void initSdk(List<String> events) {
        WELTENO.getInstance().initSdk(callback(events));
    }

    /**
     * Each outcome is appended as "finish" or "error <code>". A successful init then reads
     * "[finish]" when the list is printed.
     */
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

    /** The ad layer started as the splash chain starts it, with the reward video that the tab screen preloads. */
    public static void rewardVideoReady() throws IllegalAccessException {
        // Resets again, so the layer starts fresh even if start() already ran in this test.
        freshAdLayer();
        initSdk(new ArrayList<>());
        Global.getAdSdkMoudleMgr().loadAd("reward");
        // Loading finishes asynchronously, so this waits (at most 5 s) until the reward kind
        // reports 1 for ready.
        until(() -> Global.getAdSdkMoudleMgr().isReadyToShow("reward") == 1);
    }

    /** A tap on the full-screen ad shown over the activity (the stand-in's view on its window). */
    public static void tapAd(Activity activity) {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's last child is the one added most recently, taken here as the shown ad.
        // Idling afterwards runs whatever the click posts to the main thread.
        window.getChildAt(window.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper through the seconds to come. Where frames are held (StartDriver's tab
     * screen) a frame is drawn only as the clock passes it, and a pending layout pass holds the main
     * thread's posts till then, so there the time passes frame by frame, as on a device.
     */
    public static void pass(int seconds) {
        // The deadline is on Robolectric's uptime clock, which idleFor advances; no real time
        // passes.
        long end = SystemClock.uptimeMillis() + seconds * 1000L;
        Duration frame = ShadowChoreographer.getFrameDelay();
        // This steps one frame at a time while a full frame still fits before the deadline. For
        // example, with a 16 ms frame delay, pass(1) takes 62 steps (992 ms) and leaves 8 ms for
        // the final idle.
        while (ShadowChoreographer.isPaused() && SystemClock.uptimeMillis() + frame.toMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
        }
        // Idles whatever time is left. When frames are not paused, the loop is skipped and the
        // whole span passes in this one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
    }

    /** The system installs an app with a launcher screen and tells the apps. */
    public static void install(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The launcher activity is named pkg + ".Main" and gets a MAIN/LAUNCHER filter, so a
        // package-manager query for the package's launcher activity finds it.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // Sent as the system sends it, with a "package:" data URI, so receivers registered for
        // ACTION_PACKAGE_ADDED get it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /** Runs the main looper (and waits for background threads) until done holds, at most 5 s. */
    /** The last answer that the game was sent for handler (or null). */
    public static JsonObject gameAnswer(String handler) {
        // All sent messages are scanned, and a later match replaces an earlier one, so the last
        // answer wins. The result stays null if no OnMessageReceive message names this handler.
        JsonObject answer = null;
        for (UnityPlayer.Message m : UnityPlayer.sentMessages()) {
            if (!"OnMessageReceive".equals(m.method)) continue;
            JsonObject o = JsonParser.parseString(m.message).getAsJsonObject();
            if (handler.equals(o.get("handler").getAsString())) answer = o;
        }
        return answer;
    }

    public static void until(BooleanSupplier done) {
        // The deadline is in wall-clock time because background threads run in real time. Each
        // round idles the main looper, then sleeps 20 ms so those threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the final idle.
                return;
            }
        }
        // One more idle runs anything posted by the last background step. This holds whether done
        // became true or the 5 s ran out. A timeout does not throw; the caller's next assertion
        // reports it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
