/*
 * Receives WeChat's callbacks: onCreate builds an IWXAPI with the app id from Global's config and
 * hands it the starting intent, and onNewIntent does the same for later intents. The API
 * dispatches to onReq or onResp, and the activity finishes after each, so it stays open only for
 * one callback.
 */
package com.xz.game.mainapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alneto.events.WXLoginEvent;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back here after an auth (SendAuth) or share request. An auth answer is posted as a
 * WXLoginEvent: the code (empty when the user refused or cancelled) and the state, which carries
 * the handler the login was started for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Global.appConfig().getWxAppId(), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false when the intent is not a WeChat callback; the activity then
        // closes without posting anything.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            WXLoginEvent event = new WXLoginEvent();
            // Only ERR_OK passes the code on; the state is copied whatever the errCode.
            event.code = resp.errCode == BaseResp.ErrCode.ERR_OK ? authResp.code : "";
            event.state = authResp.state;
            RxBus.getInstance().post(event);
        }
        finish();
    }
}
