package com.sdk.zqluisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The helper SDK through its entry, ZQLUIManager. */
@RunWith(RobolectricTestRunner.class)
public class ZQLUIManagerTest {

    @Test
    public void aTaskPageOpensOnlyOnceTheIdsAreSet() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZQLUIManager.getInstance().setSaleId("s1").openTask(host);
        assertEquals("用户Id 为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        ZQLUIManager.getInstance().setcUid("u1").setKey("k1").openTaskDetail(host, "t7");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("t7", detail.getStringExtra("taskId"));
        Robolectric.buildActivity(ZqlWebViewActivity.class, detail).setup();
    }
}
