/*
 * Reports watch time for an item to the server and sends the start-up request the SDK depends on.
 * Play reports gather ids from SdkConfig and the device, add a uuid and the current time, and sign
 * the whole map before sending. init passes the server's reply straight to the caller's callback.
 */
package com.melvilia.task.sdk.report;

import android.content.Context;
import android.util.Log;

import com.melvilia.task.sdk.http.HttpCallback;
import com.melvilia.task.sdk.http.HttpHelper;
import com.melvilia.task.sdk.utis.CommonUtils;
import com.melvilia.task.sdk.utis.DeviceUtils;
import com.melvilia.task.sdk.utis.SdkConfig;
import com.melvilia.task.sdk.utis.SignUtils;
import com.melvilia.task.sdk.utis.ToastUtils;
import com.melvilia.task.sdk.utis.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public final class PlayReporter {
    /**
     * 上报播放时长
     */
    public static void reportPlayTime(Context context, String id, int type, int count_time) {
        if (context == null) return;
        Map<String, String> params = new HashMap<>();
        String media_id = SdkConfig.getInstance().getMediaId();
        String user_id = SdkConfig.getInstance().getUserId();
        String device_id = DeviceUtils.getDeviceIds(context);
        params.put("media_id", media_id);
        params.put("user_id", user_id);
        params.put("device_ids", device_id);
        params.put("id", id);
        params.put("type", String.valueOf(type));
        params.put("uuid", CommonUtils.getUuid());
        params.put("count_time", String.valueOf(count_time));
        params.put("current_time", CommonUtils.getCurrentTime());
        try {
            // Computed over every parameter placed above. The sign entry itself is added
            // afterwards, so any parameter added after this line would not be covered by the
            // signature.
            String sign = SignUtils.sign(params, SdkConfig.getInstance().getSignKey());
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            // If signing throws, the message is shown as a toast and no request is sent.
            ToastUtils.show(context, e.getMessage());
            return;
        }
        HttpHelper.request("https://api.tasksdk.example/index.php/cpa/play", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("json", "upload count time onSuccess = " + res);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.i("json", "upload count time onFailure = " + msg);
            }
        });
    }
    /**
     * 初始化
     */
    public static void init(Context ctx, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The body map is empty, so everything the server gets comes from the common parameters
        // added to the URL.
        HttpHelper.request(UrlUtils.appendCommonParams(ctx, "https://h5.tasksdk.example/index.php/index/init"), params, callback);
    }
}
