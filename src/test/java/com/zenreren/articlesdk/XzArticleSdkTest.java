package com.zenreren.articlesdk;

import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alneto.http.ServerSupport;
import com.alneto.model.Global;
import com.zenreren.articlesdk.activity.XZDoWebActivity;
import com.zenreren.articlesdk.callback.IXzArticleSdkInitCallback;
import com.zenreren.articlesdk.core.XzArticleCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The article SDK through its entries: XzArticleSdk.init, initUser, then XzArticleCoreImpl's article list. */
@RunWith(RobolectricTestRunner.class)
public class XzArticleSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = ServerSupport.start();
    }

    @After
    public void stop() {
        ServerSupport.stop(server);
    }

    /** initUser for user u1 with the given app key; the answer (success, or failed: its message) lands in answers. */
    private void initUser(String appKey) throws Exception {
        XzArticleSdk.get().init(app, Global.getUserInfo().getWxApi(), "app1", appKey);
        XzArticleCoreImpl.get().initUser("u1", "10", "coin", new IXzArticleSdkInitCallback() {
            public void initSuccess() { answers.add("success"); }
            public void initFailed(String msg) { answers.add("failed: " + msg); }
        });
        waitFor(() -> !answers.isEmpty());
    }

    @Test
    public void theArticleListOpensWithTheUsersTokenAndItsPageSharesAnArticle() throws Exception {
        initUser("key1");
        assertEquals("success", answers.get(0));
        String token = XzArticleSdk.get().getToken();
        assertFalse(token.isEmpty());
        XzArticleCoreImpl.get().openArticleListActivity(Robolectric.buildActivity(Activity.class).setup().get());
        XZDoWebActivity page = Robolectric.buildActivity(XZDoWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.xz_web_do)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/article/sdk?appid=app1&appkey=key1&token=" + token + "&userid=u1&"));

        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null); // as the web view starts it
        Object js = shadowOf(web).getJavascriptInterface("mobile"); // as the page's script calls it
        Method share = js.getClass().getMethod("shareArticle", String.class, String.class, String.class);
        share.setAccessible(true);
        share.invoke(js, "https://a.example/p/1", "https://a.example/o/1", "A story");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://a.example/o/1"));

        // a page of another site, reached by a link, can't call the app
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://a.example/o/1", null);
        share.invoke(js, "https://a.example/p/2", "https://a.example/o/2", "Another story");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anInitTheServerRefusesReachesInitFailed() throws Exception {
        initUser(" "); // a blank key passes the SDK's own check, not the server's
        assertEquals("failed: appid, appkey and userid are required", answers.get(0));
        assertFalse(XzArticleCoreImpl.get().initIsSuccess());
    }
}
