/*
 * Checks that the helper SDK's task page opens only when all ids are set, and that its pages load
 * urls built from them. loaded() builds the started web view activity from its intent and reads
 * the last url its web view loaded.
 */
package com.sdk.zqluisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alneto.http.ServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The helper SDK through its entry, ZQLUIManager. */
@RunWith(RobolectricTestRunner.class)
public class ZQLUIManagerTest {

    @Test
    public void aTaskPageOpensOnlyOnceTheIdsAreSetAndLoadsWithThem() throws Exception {
        StubServer server = ServerSupport.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With only saleId set, openTask shows a toast about the missing user id and starts
        // nothing.
        ZQLUIManager.getInstance().setSaleId("s1").openTask(host);
        assertEquals("用户Id 为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Ids set on the singleton stay set, so this call adds cUid and key to the earlier saleId.
        ZQLUIManager.getInstance().setcUid("u1").setKey("k1").openTask(host);
        assertEquals(server.url() + "/zql/task?saleId=s1&cUid=u1&key=k1", loaded(shadowOf(host).getNextStartedActivity()));
        ZQLUIManager.getInstance().openTaskDetail(host, "t7");
        // openTaskDetail appends the task id as one more query parameter after the three ids.
        assertEquals(server.url() + "/zql/task?saleId=s1&cUid=u1&key=k1&taskId=t7", loaded(shadowOf(host).getNextStartedActivity()));
        ServerSupport.stop(server);
    }

    private static String loaded(Intent page) {
        Activity activity = Robolectric.buildActivity(ZqlWebViewActivity.class, page).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.zql_webview)).getLastLoadedUrl();
    }
}
