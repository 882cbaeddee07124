package com.zenreren.articlesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alneto.model.Global;
import com.zenreren.articlesdk.activity.XZDoWebActivity;
import com.zenreren.articlesdk.core.XzArticleCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The article SDK through its entries: XzArticleSdk.init, then XzArticleCoreImpl's article list. */
@RunWith(RobolectricTestRunner.class)
public class XzArticleSdkTest {

    @Test
    public void theArticleListOpensWithTheAppsIdsAndItsPageSharesAnArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XzArticleSdk.get().init(app, Global.getUserInfo().getWxApi(), "app1", "key1");
        XzArticleCoreImpl.get().openArticleListActivity(Robolectric.buildActivity(Activity.class).setup().get());
        XZDoWebActivity page = Robolectric.buildActivity(XZDoWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.xz_web_do)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?appid=app1&appkey=key1&"));

        Object js = shadowOf(web).getJavascriptInterface("mobile"); // as the page's script calls it
        Method share = js.getClass().getMethod("shareArticle", String.class, String.class, String.class);
        share.setAccessible(true);
        share.invoke(js, "https://a.example/p/1", "https://a.example/o/1", "A story");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://a.example/o/1"));
    }
}
