/*
 * Runs each request as one POST on the SDK executor. The url is moved onto the app's server, the
 * params go through ApiClient.post, and the JSON reply or a failure reaches the callback.
 */
package com.melvilia.task.sdk.http;

import com.melvilia.task.sdk.utis.UrlUtils;

import org.json.JSONObject;

import java.util.Map;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * POSTs the params as JSON (the task SDK's ApiClient.post) on the SDK's executor; the callback
 * hears the reply on that thread.
 */
public final class HttpHelper {

    public static void request(final String url, final Map<String, String> params, final HttpCallback callback) {
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ApiClient.post(UrlUtils.toServer(url), params);
                // A null reply stands for every kind of failure, so callers only ever see code -1.
                // The callback runs on the executor thread, so UI work must be posted to the main
                // thread.
                if (reply == null) {
                    callback.onFailure("-1", "request failed");
                } else {
                    callback.onSuccess(reply.toString());
                }
            }
        });
    }
}
