package com.welteno.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alneto.events.FlowAdClosed;
import com.alneto.http.ServerSupport;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.interfaces.IWatchAd;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.google.gson.JsonObject;
import com.welteno.AdTestSupport;
import com.welteno.api.natives.XZNativeAdView;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.group.FlowLoadAdMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final XZIAdLogicHandler handler = new XZIAdLogicHandler() {
        public void onAdFailed(String msg) { events.add("failed"); }
        public void onAdDismissed(XZAdInfo info) { events.add("dismissed " + info.getAdType()); }
        public void showSuccess() { events.add("shown"); }
    };

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.start();
        AdTestSupport.initSdk(events);
        events.clear();
        activity = AdTestSupport.mainActivity();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    private String lastCondition() {
        JsonObject r = server.ad.adReports.stream().filter(o -> o.get("path").getAsString().equals("/condition/update"))
                .reduce((a, b) -> b).get();
        return r.get("ad_type").getAsString() + " " + r.get("action").getAsString() + " " + r.get("is_rewarded").getAsInt();
    }

    @Test
    public void aRewardVideoGrantsItsRewardThroughConditionUpdateToTheCaller() {
        int watched = Global.getAdSdkMoudleMgr().getRewardAdWatchCountForDay();
        Global.getAdSdkMoudleMgr().loadAd("reward");
        AdTestSupport.until(() -> Global.getAdSdkMoudleMgr().isReadyToShow("reward") == 1);
        Global.getAdSdkMoudleMgr().showRewardAdForTag(activity, new IWatchAd() {
            public void ready() { }
            public void showSuccess() { events.add("shown"); }
            public void onClose(CommonEcpmData data) { events.add("closed " + data.isRewared + " " + data.pos); }
            public void onShowFailed() { events.add("failed"); }
        }, "game_pos", "game");
        AdTestSupport.pass(16); // the video plays to its end
        assertEquals("[shown, closed true game_pos]", events.toString());
        assertEquals("reward close 1", lastCondition());
        assertEquals(watched + 1, Global.getAdSdkMoudleMgr().getRewardAdWatchCountForDay());
    }

    @Test
    public void aFeedAdRendersIntoTheContainerAndItsCloseHidesIt() {
        List<Object> closed = new ArrayList<>();
        RxBus.getInstance().toObservable(FlowAdClosed.class).subscribe(closed::add);
        FlowLoadAdMgr.getInstance().loadAd(activity);
        AdTestSupport.until(() -> FlowLoadAdMgr.getInstance().isReady());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ImageView close = new ImageView(activity);
        FlowLoadAdMgr.getInstance().showAd(activity, container, close, handler, "feed_pos", "game");
        AdTestSupport.until(() -> events.contains("shown"));
        XZNativeAdView adView = (XZNativeAdView) container.getChildAt(0);
        assertTrue(adView.getChildCount() > 0);
        close.performClick();
        AdTestSupport.until(() -> !closed.isEmpty());
        assertEquals("[shown, dismissed flow]", events.toString());
        assertEquals(0, adView.getChildCount());
    }
}
