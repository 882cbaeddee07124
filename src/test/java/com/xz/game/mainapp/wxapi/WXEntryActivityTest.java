/*
 * Builds a WeChat SendAuth response as a message bundle and launches WXEntryActivity with it. The
 * test then expects exactly one WXLoginEvent on RxBus carrying the response's code and state. The
 * subscription is made before the activity is built, so an event posted during its creation is not
 * missed.
 */
package com.xz.game.mainapp.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.alneto.events.WXLoginEvent;
import com.alneto.utils.RxBus;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * WeChat's answer to a SendAuth request, as WeChat sends it, becomes a WXLoginEvent.
     */
    @Test
    public void authAnswerPostsWXLoginEvent() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "handler-1";
        Bundle extras = new Bundle();
        // The response's fields, including code and state, are written into the extras first; the
        // message fields are added to the same bundle after.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // Together, these extras describe the bundle as a message sent from the com.tencent.mm
        // package with this content and SDK version.
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        extras.putInt("_mmessage_sdkVersion", Build.SDK_INT);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putString("_mmessage_content", content);
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        TestObserver<WXLoginEvent> events = RxBus.getInstance().toObservable(WXLoginEvent.class).test();

        // setup() runs create, start and resume, so the response is handled before the event count
        // is checked.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();

        events.assertValueCount(1);
        assertEquals("auth-code", events.values().get(0).code);
        assertEquals("handler-1", events.values().get(0).state);
    }
}
