/*
 * Sends one click event, made of the action string as click_type plus the configured advert id, to
 * the click log endpoint, with common parameters added to its URL. The request is fire-and-forget:
 * success and failure are only written to the log and nothing reaches the caller.
 */
package com.melvilia.task.sdk.report;

import android.content.Context;
import android.util.Log;

import com.melvilia.task.sdk.http.HttpCallback;
import com.melvilia.task.sdk.http.HttpHelper;
import com.melvilia.task.sdk.utis.SdkConfig;
import com.melvilia.task.sdk.utis.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public final class ClickReporter {
    public static void reportClick(Context context,String action){
        Map<String, String> params = new HashMap<>();
        params.put("click_type",action);
        params.put("advert_id", SdkConfig.getInstance().getAdvertId());
        HttpHelper.request(UrlUtils.appendCommonParams(context, "https://h5.tasksdk.example/index.php/click/log"), params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("json", "result =" + res);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.i("json", "result =" + code + msg);
            }
        });
    }
}
