/*
 * Callbacks for a request or UI action: prepare, success, failure, close, finally and click.
 */
package com.obrevel.sdk.http;

import org.json.JSONObject;

public interface OnResult {

    void onPrepare();

    void onSuccess(JSONObject data);

    void onFail(String errorMsg);

    void onClose(JSONObject data);

    void onSuccessObject(Object obj);

    void onClose();

    void onFinally();

    //点击回调
    void onClick();
}
