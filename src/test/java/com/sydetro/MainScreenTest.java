package com.sydetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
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
import com.nortenex.widget.baidu.h5.H5NewsFragment;
import com.prireto.TaskSupport;
import com.prireto.widget.TaskActivity;
import com.sydetro.brigde.UnityBridge;
import com.welteno.AdTestSupport;
import com.xz.module.main.R;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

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
        AdTestSupport.pass(20); // a full-screen ad plays 15 s
        return AdTestSupport.gameAnswer(handler);
    }

    /** The last condition update: ad type, action, network and price. */
    private String lastCondition() {
        JsonObject r = driver.server.ad.adReports.stream().filter(o -> o.get("path").getAsString().equals("/condition/update"))
                .reduce((a, b) -> b).get();
        return r.get("ad_type").getAsString() + " " + r.get("action").getAsString() + " " + r.get("ad_platform").getAsString()
                + " " + r.get("ecpm").getAsInt();
    }

    @Test
    public void theGamesAdsShowFromTheFirstCall() {
        // the splash ad that the splash screen loaded shows over the game until it ends
        ViewGroup splash = main.findViewById(R.id.splash_container);
        assertEquals(1, splash.getChildCount());
        AdTestSupport.pass(6);
        assertEquals(0, splash.getChildCount());
        assertEquals("splash close csj 18", lastCondition()); // GroMore's config: pangle at 1800 fen

        // the main screen preloaded the ads
        JsonObject reward = post("{action_name:showReward,handler:r0,pos:level_end}", "r0");
        assertTrue(reward.getAsJsonObject("data").get("isRewared").getAsBoolean());
        assertEquals("reward close csj 35", lastCondition());
        assertFalse(post("{action_name:showInster,handler:i1,pos:level}", "i1").has("error"));
        UnityBridge.postMessage("{action_name:showFullVideoAd,handler:v1,pos:level}");
        shadowOf(Looper.getMainLooper()).idle();
        AdTestSupport.tapAd(main);
        assertEquals("fullvideo click kwad 25", lastCondition());
        assertEquals("kwad", answer("v1").getAsJsonObject("data").get("sub_ad_platform").getAsString());

        // feed ads load again as they are shown (the client config keeps two ready)
        for (String handler : new String[]{"f1", "f2", "f3"}) {
            assertNull(post("{action_name:showFlowAd,handler:" + handler + ",pos:home}", handler)); // answered when closed
            assertEquals(1, ((ViewGroup) main.findViewById(R.id.flow_ad_container)).getChildCount());
            main.findViewById(R.id.flow_ad_close).performClick();
            assertFalse(answer(handler).has("error"));
        }
    }

    /** The game's CPD button: the first ad task's dialog. */
    private Dialog cpdTask() {
        post("{action_name:cbdCallBack,handler:c1}", "c1");
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theCpdAdTaskIsDoneInTheAppItsAdBringsAndPaysOnce() {
        // the task needs installs, usage access and storage: the user has granted them
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Dialog task = cpdTask();
        assertEquals("Try a game", text(task, com.welteno.model.R.id.tv_cbd_title));
        assertEquals("+300", text(task, com.welteno.model.R.id.tv_cbd_gold));
        task.findViewById(com.welteno.model.R.id.btn_cbd_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a tap on the video's ad brings an app, which the user plays for a while
        AdTestSupport.tapAd(main);
        AdTestSupport.pass(16);
        AdTestSupport.install("com.example.adgame");
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.adgame")
                        .setFirstTimeStamp(now).setLastTimeStamp(now).setLastTimeUsed(now).build());
        AdTestSupport.pass(12);

        Dialog claim = cpdTask();
        assertEquals("领取奖励", text(claim, com.welteno.model.R.id.btn_cbd_sure));
        claim.findViewById(com.welteno.model.R.id.btn_cbd_sure).performClick();
        assertEquals(300, TaskSupport.gold(driver.server));
        assertEquals("开始任务", text(cpdTask(), com.welteno.model.R.id.btn_cbd_sure));
    }

    @Test
    public void thePromoteTaskPaysOnceAfterTheAdsAppWasPlayed() {
        String button = "{action_name:isShowClickEcpmButton,handler:%s}";
        assertTrue(post(String.format(button, "b1"), "b1").getAsJsonObject("data").get("isShow").getAsBoolean());
        UnityBridge.showClickEcpmTask();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView watch = dialog.findViewById(com.welteno.model.R.id.btn_watch_ad);
        assertEquals("Raise", watch.getText().toString());
        watch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdTestSupport.tapAd(main);
        assertEquals("Retry", watch.getText().toString());
        AdTestSupport.pass(16);
        assertEquals(50, TaskSupport.gold(driver.server)); // the video's own reward

        AdTestSupport.install("com.example.adgame");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", watch.getText().toString());
        watch.performClick();
        assertEquals("com.example.adgame", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        AdTestSupport.pass(11);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> s); // the claim's answer comes later, as over a network
        dialog.findViewById(com.welteno.model.R.id.bt_lingqu_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals(550, TaskSupport.gold(driver.server));
        assertFalse(post(String.format(button, "b2"), "b2").getAsJsonObject("data").get("isShow").getAsBoolean());
    }

    @Test
    public void theTaskListsRewardVideoPlaysAtEachTap() {
        UnityBridge.showTaskList();
        Activity tasks = driver.follow(TaskActivity.class);
        RecyclerView list = tasks.findViewById(com.prireto.main.R.id.task_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int paid : new int[]{300, 600}) { // the seed's first task: a video for 300 coins
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.prireto.main.R.id.tv_btn_do_task).performClick();
            AdTestSupport.pass(16);
            assertEquals(paid, TaskSupport.gold(driver.server));
        }
    }

    @Test
    public void theGamesActionsAnswerThroughUnitySendMessage() throws Exception {
        JsonObject net = post("{action_name:requestNet,handler:n1,logic_api:logic_api,route_path:'user/asset'}", "n1");
        assertEquals(0, net.getAsJsonObject("data").getAsJsonObject("data").get("gold").getAsInt());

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
        ActivityController<H5NewsActivity> reading = Robolectric.buildActivity(H5NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("新闻资讯", ((TextView) reading.get().findViewById(com.xz.module.lkd.R.id.tv_title)).getText().toString());
        reading.recreate(); // e.g. turned: the system makes the page and its news fragment again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reading.get().getSupportFragmentManager().findFragmentById(com.xz.module.lkd.R.id.flContainer) instanceof H5NewsFragment);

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
