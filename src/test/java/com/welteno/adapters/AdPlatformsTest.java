/*
 * Loads and shows each ad kind of each platform through its manager. Before each round, useOnly
 * writes ad settings that list only that platform and nulls the manager, the ad cache and the
 * failure counter. The manager then loads and the main looper idles. Next the ad is shown with a
 * Caller that records its callbacks, and play advances 16 s so full-screen ads run to their end.
 * The assertions compare the recorded callback list with the exact expected sequence, so any extra
 * or missing callback fails the round. Game-side tests instead post a message through UnityBridge
 * and read the answer sent back to UnityPlayer.
 */
package com.welteno.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alneto.http.ServerSupport;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.google.gson.JsonObject;
import com.sydetro.brigde.UnityBridge;
import com.welteno.AdTestSupport;
import com.welteno.http.bean.AdSettings;
import com.welteno.http.bean.AppInfo;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.WELTENO;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.api.splash.loader.XZSplashAdListener;
import com.welteno.api.splash.loader.XZSplashEyeAd;
import com.welteno.preload.AdClickEvent;
import com.welteno.preload.RewardAdMgr;
import com.welteno.preload.SplashAdMgr;
import com.welteno.preload.group.FlowLoadAdMgr;
import com.welteno.preload.group.FullLoadAdMgr;
import com.welteno.preload.group.InterLoadAdMgr;
import com.welteno.preload.group.RewardEcpmAdMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import stubserver.StubServer;

/**
 * Each ad kind of each platform, loaded and shown through its manager with the platform alone in
 * the ad settings: the stand-in SDK fills it, and its callbacks reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformsTest {
    /**
     * Index order sets each kind's slot id offset from slotBase: splash +0, reward +1, instl +2,
     * fullvideo +3, flow +4.
     */
    private static final String[] TYPES = {"splash", "reward", "instl", "fullvideo", "flow"};
    private StubServer server;
    private Activity activity;
    /**
     * Grows by 10 on every useOnly call, so each round's slot ids differ from all earlier ones in
     * the same test.
     */
    private int slotBase;

    @Before
    public void setUp() throws IOException {
        server = ServerSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    /** A tap on the playing video of an ad task reaches the task as an AdClickEvent. */
    @Test
    public void rewardVideoTappedForTaskGrantsRewardThenCloses() throws Exception {
        List<String> clicks = new ArrayList<>();
        // Every AdClickEvent is recorded as "<platform> <clickType>". The list is cleared after
        // each platform, so each round checks only its own clicks.
        Disposable subscription = RxBus.getInstance().toObservable(AdClickEvent.class)
                .subscribe(event -> clicks.add(event.info.getPlatformName() + " " + event.clickType));
        for (String platform : new String[]{"csj", "ylh", "sigmob", "kwad", "gromore"}) {
            useOnly(platform, RewardAdMgr.class);
            RewardAdMgr.getInstance().loadAd(activity);
            idle();
            assertTrue(platform, RewardAdMgr.getInstance().isReady());
            Caller caller = new Caller();
            RewardAdMgr.getInstance().showAd(activity, caller, "test", 1);
            idle();
            ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
            // Taps the ad view, which is the decor view's topmost child after the show.
            window.getChildAt(window.getChildCount() - 1).performClick();
            play();
            // The list holds only "shown" and "dismissed", since Caller records no click callback;
            // the tap is checked through the bus instead.
            assertEquals(platform, "[shown, dismissed " + platform + "]", caller.events.toString());
            // After a full play, the info handed to onAdDismissed reports the reward as granted.
            assertTrue(platform, caller.dismissed.getRewarded());
            // Exactly one click event reaches the bus per round, with type 1.
            assertEquals(platform, "[" + platform + " 1]", clicks.toString());
            clicks.clear();
        }
        subscription.dispose();
    }

    /**
     * The game's reward video from GroMore slots that name a custom network: the Kuaishou or
     * wannuosili stand-in's ad shows, a tap on it and the reward reach the game with the network's
     * name; a slot whose network loads an empty result reaches the ad layer's fallback, which counts
     * GroMore's failed fill, and the game's video fails.
     */
    @Test
    public void gameRewardVideoThroughGroMoreCustomNetworks() throws Exception {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        // Each pair gives a GroMore reward slot id and the sub-platform name the game's answer
        // must carry for it.
        for (String[] slot : new String[][]{{"gm_reward_ks", "kwad"}, {"gm_reward_ylb", "NO_custom_ylb"}}) {
            useOnly("gromore", RewardEcpmAdMgr.class, slot[0]);
            Global.getAdSdkMoudleMgr().loadAd("reward");
            AdTestSupport.until(() -> Global.getAdSdkMoudleMgr().isReadyToShow("reward") == 1);
            // The child count is recorded before the show, so the wait below ends once the ad's
            // view has been added to the window.
            int views = window.getChildCount();
            // The handler is the slot id, which gameAnswer later uses to find this round's answer.
            UnityBridge.postMessage("{action_name:showReward,handler:" + slot[0] + ",pos:level_end}");
            AdTestSupport.until(() -> window.getChildCount() > views);
            AdTestSupport.tapAd(activity);
            play();
            JsonObject data = AdTestSupport.gameAnswer(slot[0]).getAsJsonObject("data");
            // isRewared and isClicked are the answer's keys exactly as spelled; both must be true.
            assertTrue(slot[0], data.get("isRewared").getAsBoolean() && data.get("isClicked").getAsBoolean());
            assertEquals(slot[1], data.get("sub_ad_platform").getAsString());
        }
        // This slot's network loads an empty result. Because useOnly starts a new failure counter,
        // that one failed fill counts as 1.
        useOnly("gromore", RewardEcpmAdMgr.class, "gm_reward_none");
        Global.getAdSdkMoudleMgr().loadAd("reward");
        idle();
        assertEquals(1, XZFailAdMgr.getInstance().getFailedCount("gromore", "reward"));
        // Nothing is ready, so the game's answer under handler "none" must carry "error" in its
        // error field.
        UnityBridge.postMessage("{action_name:showReward,handler:none,pos:level_end}");
        idle();
        assertEquals("error", AdTestSupport.gameAnswer("none").get("error").getAsString());
    }

    @Test
    public void interstitialAndFullVideoPlayThenClose() throws Exception {
        // Interstitials are neither tapped nor shown-checked: playing through must produce only
        // the dismissal.
        for (String platform : new String[]{"csj", "ylh", "sigmob", "kwad", "baidu", "gromore"}) {
            useOnly(platform, InterLoadAdMgr.class);
            InterLoadAdMgr.getInstance().loadAd(activity);
            idle();
            Caller caller = new Caller();
            InterLoadAdMgr.getInstance().showAd(activity, caller, "test", "{}");
            play();
            assertEquals("instl " + platform, "[dismissed " + platform + "]", caller.events.toString());
        }
        // Full videos are covered for four platforms only, with the same single-dismissal
        // expectation.
        for (String platform : new String[]{"csj", "ylh", "kwad", "gromore"}) {
            useOnly(platform, FullLoadAdMgr.class);
            FullLoadAdMgr.getInstance().loadAd(activity);
            idle();
            Caller caller = new Caller();
            FullLoadAdMgr.getInstance().showAd(activity, caller, "test", "{}");
            play();
            assertEquals("fullvideo " + platform, "[dismissed " + platform + "]", caller.events.toString());
        }
    }

    @Test
    public void splashShowsInContainerUntilDismissed() throws Exception {
        // One container is reused by every round, so each round must leave it empty, as the last
        // assertion checks.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        for (String platform : new String[]{"csj", "ylh", "sigmob", "kwad", "gromore"}) {
            useOnly(platform, SplashAdMgr.class);
            List<String> events = new ArrayList<>();
            // A new listener per round replaces the previous one, so events hold only this
            // platform's callbacks.
            SplashAdMgr.getInstance().setSplashListener(new XZSplashAdListener() {
                @Override
                public void onAdShow(XZAdInfo entity) {
                    events.add("shown");
                }

                @Override
                public void onAdClick(XZAdInfo entity) {
                    events.add("clicked");
                }

                @Override
                public void onAdDismiss(XZAdInfo entity, XZSplashEyeAd splashEyeAd) {
                    events.add("dismissed " + entity.getPlatformName());
                }

                @Override
                public void onShowAdError(XZAdError adError, XZAdInfo entity) {
                    events.add("error");
                }
            });
            SplashAdMgr.getInstance().loadAd(activity, container);
            idle();
            SplashAdMgr.getInstance().show(activity, container, "test");
            idle();
            assertEquals(platform, 1, container.getChildCount());
            // Five seconds of looper time let the splash end by itself. Only the dismissal may be
            // recorded, so the list must hold no show, click or error entries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(platform, "[dismissed " + platform + "]", events.toString());
            assertEquals(platform, 0, container.getChildCount());
        }
    }

    @Test
    public void feedAdShowsInContainerUntilClosed() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // The close view is never attached to a layout. It is handed to showAd, and clicking it is
        // what closes the feed ad.
        ImageView closeView = new ImageView(activity);
        activity.setContentView(container);
        for (String platform : new String[]{"csj", "kwad", "gromore"}) {
            useOnly(platform, FlowLoadAdMgr.class);
            FlowLoadAdMgr.getInstance().loadAd(activity);
            idle();
            Caller caller = new Caller();
            FlowLoadAdMgr.getInstance().showAd(activity, container, closeView, caller, "test", "{}");
            idle();
            closeView.performClick();
            idle();
            assertEquals(platform, "[shown, dismissed " + platform + "]", caller.events.toString());
        }
    }

    /**
     * Same as below, with every slot id numeric.
     */
    private void useOnly(String platform, Class<?> manager) throws Exception {
        useOnly(platform, manager, null);
    }

    /**
     * The platform's ad of every kind is the only one in the settings, under slot ids of its own
     * (numeric, as Kuaishou needs) or the reward slot given; the manager, the ad cache and the
     * failure counts start anew.
     */
    private void useOnly(String platform, Class<?> manager, String rewardSlot) throws Exception {
        // Incremented before use, so the first call of a test gives ids 10 to 14.
        slotBase += 10;
        AdSettings settings = new AdSettings();
        settings.is_open = 1;
        settings.slots = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // For example, a second call with rewardSlot "gm_reward_ks" gives splash "20", reward
            // "gm_reward_ks", instl "22", fullvideo "23" and flow "24".
            String id = rewardSlot != null && TYPES[i].equals("reward") ? rewardSlot : String.valueOf(slotBase + i);
            settings.slots.add(AdSettings.getAdSlotInfo(id, TYPES[i], platform));
        }
        AppInfo app = new AppInfo();
        app.platform = platform;
        app.app_id = "app";
        app.app_key = "key";
        settings.ad_app_ids = Collections.singletonList(app);
        WELTENO.getInstance().setAdSettings(settings);
        // The singletons are nulled after the new settings are set. The field names must match
        // each class's declared static field exactly.
        clear(manager, "instance");
        clear(XZAdCacheDataMgr.class, "sInstance");
        clear(XZFailAdMgr.class, "sInstance");
    }

    /**
     * getDeclaredField looks only in the class itself, not its superclasses. A wrong name throws
     * NoSuchFieldException and fails the test.
     */
    private static void clear(Class<?> type, String singleton) throws Exception {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A full-screen ad plays through (15 s). */
    private static void play() {
        // One second beyond the 15 s play, so the callbacks at the end of the play get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    /**
     * Records each callback as a string in call order, and keeps the last dismissed info so the
     * reward flag can be checked.
     */
    private static class Caller implements XZIAdLogicHandler {
        final List<String> events = new ArrayList<>();
        XZAdInfo dismissed;

        @Override
        public void onAdFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onAdDismissed(XZAdInfo info) {
            dismissed = info;
            events.add("dismissed " + info.getPlatformName());
        }

        @Override
        public void showSuccess() {
            events.add("shown");
        }
    }
}
