package com.sydetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alneto.dialogs.protocol.ProtocalActivity;
import com.alneto.events.WXLoginEvent;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenex.widget.baidu.h5.H5NewsActivity;
import com.sydetro.brigde.UnityBridge;
import com.unity3d.player.UnityPlayer;
import com.xz.module.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The game screen reached through SplashFcmActivity's chain, as the game and the user use it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StartDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        driver = new StartDriver();
        main = (MainActivity) driver.follow(new Intent(RuntimeEnvironment.getApplication(), SplashFcmActivity.class), MainActivity.class);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The game's call, then the main thread's work; returns the answer for handler (or null). */
    private JsonObject post(String json, String handler) {
        UnityBridge.postMessage(json);
        return answer(handler);
    }

    private JsonObject answer(String handler) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        JsonObject answer = null;
        for (UnityPlayer.Message m : UnityPlayer.sentMessages()) {
            if (!"OnMessageReceive".equals(m.method)) continue;
            JsonObject o = JsonParser.parseString(m.message).getAsJsonObject();
            if (handler.equals(o.get("handler").getAsString())) answer = o;
        }
        return answer;
    }

    @Test
    public void theGamesActionsAnswerThroughUnitySendMessage() throws Exception {
        JsonObject net = post("{action_name:requestNet,handler:n1,logic_api:logic_api,route_path:'user/asset'}", "n1");
        assertEquals(0, net.getAsJsonObject("data").getAsJsonObject("data").get("gold").getAsInt());

        // the main screen preloaded both ads: the reward is watched and paid at the first call
        JsonObject reward = post("{action_name:showReward,handler:r0,pos:level_end}", "r0");
        assertFalse(reward.has("error"));
        assertTrue(reward.getAsJsonObject("data").get("isRewared").getAsBoolean());

        assertNull(post("{action_name:showFlowAd,handler:f1,pos:home}", "f1")); // answered when closed
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.flow_ad_container)).getChildCount());
        main.findViewById(R.id.flow_ad_close).performClick();
        assertFalse(answer("f1").has("error"));

        assertNull(post("{action_name:loginWx,handler:w1}", "w1"));
        assertEquals("未发现微信", ShadowToast.getTextOfLatestToast());

        JsonObject share = post("{action_name:shareApp,handler:s1,content_type:1,title:t,icon:'" + icon() + "',desc:d,url:u,type:1}", "s1");
        assertTrue(share.has("handler") && !share.has("error"));
        Intent sent = null;
        for (int i = 0; i < 50 && sent == null; i++) { // Glide decodes the thumbnail on its own threads
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // with its thumbnail decoded, the page goes to WeChat
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("u", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
    }

    /** A small PNG file, the game's share icon. */
    private static String icon() throws IOException {
        File f = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void theGamesGettersScreensAndWeChatAnswer() {
        assertEquals(30, JsonParser.parseString(UnityBridge.getConfig()).getAsJsonObject().get("restart_app_time").getAsInt());
        assertEquals(UnityBridge.getUserToken(), JsonParser.parseString(UnityBridge.getUserInfo()).getAsJsonObject().get("token").getAsString());
        assertFalse(UnityBridge.isLogin());

        UnityBridge.unityUiReady();
        assertEquals(View.GONE, main.findViewById(R.id.cover_img).getVisibility());
        UnityBridge.showRewardListDialog();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        UnityBridge.showYinSi();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProtocalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UnityBridge.showReadTask();
        shadowOf(Looper.getMainLooper()).idle();
        H5NewsActivity read = Robolectric.buildActivity(H5NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("新闻资讯", ((TextView) read.findViewById(com.xz.module.lkd.R.id.tv_title)).getText().toString());

        WXLoginEvent wx = new WXLoginEvent();
        wx.state = "g1";
        wx.code = "wx-code";
        RxBus.getInstance().post(wx);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityBridge.isLogin());
        JsonObject answer = post("{action_name:none,handler:x}", "g1");
        assertEquals("wx_user", answer.getAsJsonObject("data").get("nickname").getAsString());
    }

    /** Time in the background: the stamp taken on leaving is moved back by minutes. */
    private static void away(int minutes) {
        SharedPreUtils.getInstance().putLong("LAST_FOCUS_TIME_ID", System.currentTimeMillis() - minutes * 60_000L);
    }

    @Test
    public void aLongStayInTheBackgroundRestartsTheApp() {
        ActivityController<? extends android.app.Activity> c = driver.controller;
        c.pause().stop();
        away(5);
        c.restart().resume();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        c.pause().stop();
        away(31);
        c.restart().resume();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(SplashFcmCommonActivity.class.getName(), shadowOf(shadowOf(alarms).getScheduledAlarms().get(0).operation)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
