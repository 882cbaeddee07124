/*
 * Receives the outcome of HttpHelper.request on the SDK executor thread, not the main thread.
 */
package com.melvilia.task.sdk.http;

/**
 * The reply of an HttpHelper request: its body, or a code and a message.
 */
public interface HttpCallback {
    void onSuccess(String res);

    void onFailure(String code, String msg);
}
