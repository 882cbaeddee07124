/*
 * Robolectric tests that drive the app's start from the launcher intent through StartDriver, which
 * agrees to the protocol, grants permissions and builds each started activity until a target class
 * is reached. Each test gets a fresh driver in setUp and stops it in tearDown, so the singletons,
 * Rx hooks and stub server do not carry over between tests. Assertions read the driver's screen
 * log, the stub server's users and routes, stored preferences and the config singleton. Some tests
 * swap a server route or the server URL mid-test and then press retry on the notice dialog to
 * check that the start resumes.
 */
package com.sydetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import com.alneto.events.ChangeTabEvent;
import com.alneto.events.WXLoginEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.GlobalConfig;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.google.gson.JsonObject;
import com.welteno.AdTestSupport;
import com.xz.game.mainapp.yzdd.MainYzddActivity;
import com.xz.module.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashChainTest {
    private StartDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new StartDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Assumes the last dialog shown is the retry notice; clicking its confirm button makes the
     * splash repeat the step that failed.
     */
    private void retry() {
        ShadowDialog.getLatestDialog().findViewById(com.xz.module.common.R.id.btn_notice_sure).performClick();
    }

    @Test
    public void theLauncherAgreesGrantsAndReachesTheMainScreen() {
        Activity main = driver.follow(StartDriver.launcher(), MainYzddActivity.class);

        assertTrue(main instanceof MainYzddActivity);
        assertTrue(main.getIntent().getBooleanExtra("is_start", false));
        // The driver writes each screen line as the screen's name followed by its visible texts in
        // brackets, so this checks the tab labels in layout order.
        assertTrue(driver.screens.get(driver.screens.size() - 1).endsWith("首页, 视频, 任务奖励, 提现]")); // seed: no tab versions
        // the tabs' ads are preloaded: their loads answer once the screen has drawn a frame
        AdTestSupport.pass(1);
        assertEquals(1, Global.getAdSdkMoudleMgr().isReadyToShow("reward"));
        assertEquals(1, Global.getAdSdkMoudleMgr().isReadyToShow("instl"));
        // Posting the event through RxBus switches the main screen's tab; index 3 is the fourth of
        // the four labels checked above.
        ChangeTabEvent withdraw = new ChangeTabEvent();
        withdraw.tabIndex = 3;
        RxBus.getInstance().post(withdraw);
        assertEquals(3, ((MainYzddActivity) main).getMainAdapter().getCurrentTabIndex());
        // Index 0 is the launcher splash's own line, so the protocol dialog is always the second
        // entry noted.
        assertTrue(driver.screens.get(1).startsWith("ProtocolDialog"));
        // Agreeing stores protocol id "1"; the refusal test checks it stays empty.
        assertEquals("1", SharedPreUtils.getInstance().getString("PROTOCAL_ID"));
        assertEquals(1, driver.server.users.size());
        // 30 is the restart time from the server's seeded config, so this shows the fetched config
        // reached ConfigMgr.
        assertEquals(30, ConfigMgr.getInstance().getConfigBean().restart_app_time);
    }

    @Test
    public void theHomesCheckInShowsAnInterstitialAtTheConfigsClickRate() {
        Activity main = driver.follow(StartDriver.launcher(), MainYzddActivity.class);
        AdTestSupport.pass(1);
        assertEquals(1, Global.getAdSdkMoudleMgr().isReadyToShow("instl"));
        // Clicking the check-in image shows the ready interstitial, which uses it up, so readiness
        // drops from 1 to 0.
        main.findViewById(com.xz.game.mainapp.R.id.iv_qiandao_a).performClick();
        assertEquals(0, Global.getAdSdkMoudleMgr().isReadyToShow("instl")); // the ready one shows
    }

    @Test
    public void refusingTheProtocolExitsUnlessDisagreeExit() {
        // Aiming at the splash class itself stops the driver before its loop runs, so the protocol
        // dialog is left open for the refuse click.
        driver.follow(StartDriver.launcher(), SplashFcmCommonActivity.class);
        ShadowDialog.getLatestDialog().findViewById(com.xz.module.common.R.id.btn_protocol_refuse).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Replacing the config with disagree_protocol_exit 0 makes a refusal go on with the start
        // instead of killing the process.
        ConfigBean keepGoing = new ConfigBean();
        keepGoing.disagree_protocol_exit = 0;
        ConfigMgr.getInstance().initConfig(keepGoing);
        driver.follow(StartDriver.launcher(), SplashFcmCommonActivity.class);
        ShadowDialog.getLatestDialog().findViewById(com.xz.module.common.R.id.btn_protocol_refuse).performClick();
        assertTrue(driver.follow(MainYzddActivity.class) instanceof MainYzddActivity);
        // Refusing never stores a protocol id, so the stored value is still empty.
        assertEquals("", SharedPreUtils.getInstance().getString("PROTOCAL_ID"));
    }

    @Test
    public void aServerErrorAsksToRetryAndRetryGoesOnFromThatStep() {
        // Code 9 from the config route is shown inside brackets in the retry text checked below.
        driver.server.route("/client/conf", c -> StubServer.fail(9, "busy"));
        driver.follow(StartDriver.launcher(), MainYzddActivity.class);
        assertTrue(driver.screens.get(driver.screens.size() - 1).contains("当前网络不太稳定2-[9]，是否重试?"));

        // The seeded answer is restored before retry, so only the failed config step needs to run
        // again.
        driver.server.route("/client/conf", c -> StubServer.ok(driver.server.seed.get("client_conf")));
        retry();
        assertTrue(driver.follow(MainYzddActivity.class) instanceof MainYzddActivity);
        JsonObject user = driver.server.users.values().iterator().next();
        assertEquals(1, user.get("is_new_user").getAsInt()); // visited once: the retry did not start over
    }

    @Test
    public void withoutTheServerTheVisitAsksToRetry() {
        // An empty global config and an unused port make the visit fail to connect at all, which
        // gives a different retry text from a server error.
        ConfigMgr.getInstance().initGloabalConfig(new GlobalConfig());
        System.setProperty("app.server.url", "http://localhost:1");
        driver.follow(StartDriver.launcher(), MainYzddActivity.class);
        assertTrue(driver.screens.get(driver.screens.size() - 1).contains("网络开小差啦～，是否重试?"));

        // Pointing back at the stub server lets the retry succeed.
        System.setProperty("app.server.url", driver.server.url());
        retry();
        assertTrue(driver.follow(MainYzddActivity.class) instanceof MainYzddActivity);
    }

    @Test
    public void weChatLoginOnTheSplashGoesOnToTheMainScreen() {
        JsonObject bind = new JsonObject();
        bind.addProperty("is_bind_wx", 1);
        // A global config with is_bind_wx 1 is served so that the splash stops at the tv_sure
        // button and waits for a click.
        driver.server.route("/global/conf", c -> StubServer.ok(bind));
        Activity splash = driver.follow(StartDriver.launcher(), MainYzddActivity.class);
        splash.findViewById(R.id.tv_sure).performClick();
        // With no WeChat app in the test environment, the click only shows a toast and the splash
        // stays current.
        driver.follow(MainYzddActivity.class);
        assertEquals("未发现微信", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current instanceof SplashFcmCommonActivity);

        // Posting the event as WeChat's answer lets the splash send the code to the server and go
        // on to the main screen as the stub server's wx_user.
        WXLoginEvent answer = new WXLoginEvent();
        answer.state = "1";
        answer.code = "wx-code";
        RxBus.getInstance().post(answer);
        assertTrue(driver.follow(MainYzddActivity.class) instanceof MainYzddActivity);
        assertTrue(com.sydetro.model.UserMgr.getIntance().isLogin());
        assertEquals("wx_user", com.sydetro.model.UserMgr.getIntance().getUserInfo().nickname);
    }

    @Test
    public void theProtocolLinksOpenBothPages() {
        Activity splash = driver.follow(StartDriver.launcher(), SplashFcmCommonActivity.class);
        splash.findViewById(R.id.protocol_service).performClick();
        // Each link starts the protocol page with its own type extra: 1 for the service link, 2
        // for the other.
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", 0));
        splash.findViewById(R.id.protocol).performClick();
        assertEquals(2, shadowOf(splash).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void theOlderSplashChainReachesTheGameScreenAndAsksToRetryWithoutNetwork() {
        assertTrue(driver.follow(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), MainActivity.class) instanceof MainActivity);

        // With no active network, SplashActivity shows its retry prompt and never starts
        // MainActivity.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        driver.follow(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), MainActivity.class);
        assertTrue(driver.screens.get(driver.screens.size() - 1).contains("您的网络异常，重试?"));
        assertFalse(driver.current instanceof MainActivity);
    }
}
