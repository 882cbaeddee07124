/*
 * Implements every OnResult callback with an empty body, so a listener can extend it and override
 * only the callbacks it needs.
 */
package com.obrevel.sdk.http;

import org.json.JSONObject;

public class OnResultAdapter implements OnResult {

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(JSONObject data) {

    }

    @Override
    public void onFail(String errorMsg) {

    }

    @Override
    public void onClose(JSONObject data) {

    }

    @Override
    public void onSuccessObject(Object obj) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFinally() {

    }

    @Override
    public void onClick() {

    }
}
