/*
 * Reaches the SDK web view the way a user does, from the home screen's float view to the everyday
 * 188 screen and its rule button, with the driver following each screen that gets started. It then
 * calls the page's JavaScript interfaces by their registered names and checks what each one does.
 * These are the user id getter, the balance setter that leads to a reload on return, the image
 * saver that writes into DCIM, and the app download that starts a view intent.
 */
package com.obrevel.sdk.webview;

import static com.obrevel.sdk.SdkScreens.openHome;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alneto.model.Global;
import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.sdk.lib.webview.JsBalanceBridge;
import app.webview.bridge.ImageSaveContext;
import app.webview.bridge.JsAppBridge;
import app.webview.bridge.JsUserBridge;
import app.webview.bridge.UrlInterceptClient;

/** The SDK's web view as everyday 188 opens it (its rule page), and the page's JS calls. */
@RunWith(RobolectricTestRunner.class)
public class MyWebviewTest {
    /**
     * Holds the server and the activity controller the test uses; started in setUp and stopped in
     * tearDown.
     */
    private StartDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void theRulePageAnswersThePagesCalls() throws Exception {
        SDKHomeActivity home = openHome(driver, false);
        home.floatView.performClick();
        Everyday188Activity everyday = (Everyday188Activity) driver.follow(Everyday188Activity.class);
        // The everyday screen loads its data first, so its rule button is tapped only once the
        // success layout shows.
        waitFor(() -> everyday.successLayout.getVisibility() == View.VISIBLE);
        everyday.findViewById(R.id.btn_rule).performClick();
        MyWebview web = (MyWebview) driver.follow(MyWebview.class);
        ShadowWebView page = shadowOf(web.webView);
        // The rule page is served by the test server under /everyday188/rule.
        String rule = driver.server.url() + "/everyday188/rule";
        assertEquals(rule, page.getLastLoadedUrl());

        // getUserId answers with the logged-in user's UID as a string.
        assertEquals(String.valueOf(Global.getUserInfo().getUID()),
                ((JsUserBridge) page.getJavascriptInterface("getUserId")).onAndroidClick());

        // the balance changed on another page: back on the web view, its page is loaded anew
        ((UrlInterceptClient) page.getWebViewClient()).shouldOverrideUrlLoading(web.webView, driver.server.url() + "/other");
        ((JsBalanceBridge) page.getJavascriptInterface("setBalance")).onAndroidClick("1.00");
        // A pause and resume stands for leaving the web view and coming back. The 1600 ms idle
        // lets delayed main-thread work after the resume run.
        driver.controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The page loaded after the return is the rule page again, not /other, the url last
        // offered to the client.
        assertEquals(rule, page.getLastLoadedUrl());
        web.findViewById(R.id.btn_refresh).performClick();
        // The refresh button reloads rather than loading a url, so it counts one reload
        // invocation.
        assertEquals(1, page.getReloadInvocations());

        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/guide_answer_01.png"));
        // The server hands out the PNG bytes at /img/guide.png for the save call to download.
        driver.server.file("/img/guide.png", () -> png);
        ((ImageSaveContext) page.getJavascriptInterface("saveImage")).onAndroidClick(driver.server.url() + "/img/guide.png", "guide.jpg");
        // The file keeps the name passed to saveImage, guide.jpg, in the public DCIM directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "guide.jpg");
        // Saving does not finish on the call; the toast that starts with the saved text marks that
        // it is done.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存在"));
        assertTrue(saved.length() > 0);

        String apk = driver.server.url() + "/apk/farm.apk";
        ((JsAppBridge) page.getJavascriptInterface("android")).TMdownload(apk);
        // TMdownload hands the apk url to an ACTION_VIEW intent started from the web view screen.
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
    }
}
