/*
 * Tests the melvilia task SDK inside the running game: the float panel opened through
 * UnityBridge.showMelviLia, the calls its page makes on the dyhelper bridge, and the click and
 * play reports. Setup uses SdkScreens.startToGame to reach the game's MainActivity along with a
 * driver whose server answers the SDK, and teardown stops the driver. Asynchronous steps are
 * awaited with waitFor conditions instead of fixed sleeps.
 */
package com.melvilia.task.sdk;

import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alneto.model.Global;
import com.google.gson.JsonObject;
import com.melvilia.task.sdk.dialog.FloatPanelDialog;
import com.melvilia.task.sdk.report.ClickReporter;
import com.melvilia.task.sdk.report.PlayReporter;
import com.melvilia.task.sdk.utis.ResourceUtils;
import com.obrevel.sdk.SdkScreens;
import com.sydetro.MainActivity;
import com.sydetro.StartDriver;
import com.sydetro.brigde.UnityBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

/** The melvilia SDK: its float panel from the game (UnityBridge.showMelviLia) and its reports. */
@RunWith(RobolectricTestRunner.class)
public class MelviliaSdkTest {
    /**
     * Holds the server and the current screen; it is stopped after each test.
     */
    private StartDriver driver;
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
        game = (MainActivity) driver.current;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** What the page's script calls on the panel's bridge (dyhelper). */
    private static void call(Object bridge, String method, String... args) throws Exception {
        // Bridge methods take either no argument or one String, so the parameter list is chosen
        // from the argument count; a call with two or more arguments would fail.
        Method m = bridge.getClass().getMethod(method, args.length == 0 ? new Class[0] : new Class[]{String.class});
        // Invoking a public method declared in a non-public class from another package throws
        // IllegalAccessException unless setAccessible is set.
        m.setAccessible(true);
        // The String array is passed as the whole argument list; an empty array matches the
        // no-parameter method.
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void theGamesPanelLaunchesAnAppDownloadsOneAndCloses() throws Exception {
        UnityBridge.showMelviLia();
        // The panel is shown asynchronously, so the latest dialog is polled until it is a
        // FloatPanelDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FloatPanelDialog);
        FloatPanelDialog panel = (FloatPanelDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The web view's id is looked up by name through ResourceUtils against the game's
        // resources.
        WebView web = panel.findViewById(ResourceUtils.getId(game, "dy_web_view"));
        ShadowWebView page = shadowOf(web);
        Uri url = Uri.parse(page.getLastLoadedUrl());
        // Only scheme, authority and path are compared with the server's /ball page, and the query
        // is checked one parameter at a time, so parameter order does not matter.
        assertEquals(driver.server.url() + "/ball", url.getScheme() + "://" + url.getEncodedAuthority() + url.getPath());
        assertEquals("dy-30001", url.getQueryParameter("media_id"));
        // user_id must be the current user's UID as a string.
        assertEquals(String.valueOf(Global.getUserInfo().getUID()), url.getQueryParameter("user_id"));
        assertEquals("dy_task_sdk", url.getQueryParameter("from_source"));
        Object js = page.getJavascriptInterface("dyhelper");

        // an app by its package: its launcher opens
        Application app = RuntimeEnvironment.getApplication();
        // installApp returns the component that the launch below is expected to start.
        ComponentName main = SdkScreens.installApp("com.example.farmdays");
        call(js, "launchApp", "com.example.farmdays");
        assertEquals(main, shadowOf(game).getNextStartedActivity().getComponent());

        // a download: the page hears its progress, the installer opens
        byte[] apk = new byte[30000];
        Arrays.fill(apk, (byte) 7);
        // The server serves these bytes at this path, and app_url in the JSON below points to it.
        driver.server.file("/apk/starracer.apk", () -> apk);
        call(js, "download", "{\"id\":\"104\",\"app_name\":\"Star Racer\",\"package_name\":\"com.example.starracer\",\"app_url\":\""
                + driver.server.url() + "/apk/starracer.apk\"}");
        // Progress reaches the page as evaluated JavaScript, so seeing 100 for id 104 means the
        // download has finished.
        waitFor(() -> "javascript:onProgress('104', 100)".equals(page.getLastEvaluatedJavascript()));
        // The installer intent is read from the application's shadow, not the activity's, and must
        // carry the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is expected in the cache dir's obrevel folder, named after package_name, with
        // every byte written.
        File file = new File(app.getCacheDir(), "obrevel/com.example.starracer.apk");
        assertEquals(apk.length, file.length());

        // close from the page is expected to dismiss the panel at once.
        call(js, "close");
        assertFalse(panel.isShowing());
    }

    @Test
    public void aClickAndAPlayReportReachTheServerWithTheirParams() throws Exception {
        // Both reports go out without blocking; waitFor polls until the server has recorded
        // exactly one of each.
        ClickReporter.reportClick(game, "ball_open");
        PlayReporter.reportPlayTime(game, "104", 1, 30);
        waitFor(() -> driver.server.melvilia.clicks.size() == 1 && driver.server.melvilia.plays.size() == 1);
        String uid = String.valueOf(Global.getUserInfo().getUID());
        JsonObject click = driver.server.melvilia.clicks.get(0).getAsJsonObject();
        assertEquals("ball_open", click.get("click_type").getAsString());
        assertEquals("dy-30001", click.get("media_id").getAsString());
        assertEquals(uid, click.get("user_id").getAsString());
        assertTrue(click.has("advert_id") && click.has("device_ids"));
        JsonObject play = driver.server.melvilia.plays.get(0).getAsJsonObject();
        assertEquals("104", play.get("id").getAsString());
        // type and count_time arrive as strings even though they are passed as numbers.
        assertEquals("1", play.get("type").getAsString());
        assertEquals("30", play.get("count_time").getAsString());
        assertEquals("dy-30001", play.get("media_id").getAsString());
        assertEquals(uid, play.get("user_id").getAsString());
    }
}
