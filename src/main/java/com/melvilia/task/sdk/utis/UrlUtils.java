/*
 * Rewrites SDK urls onto the app's server and adds the caller's identity to page urls.
 * appendCommonParams builds on toServer, so its result is on the app's server too.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;
import android.net.Uri;

import app.core.ApiClient;

/**
 * The SDK's addresses: its hosts are the app's server (ApiClient.getBaseUrl, the setting
 * app.server.url), and its pages carry who asks.
 */
public final class UrlUtils {

    /** The same path and query on the app's server. */
    public static String toServer(String url) {
        return url.replaceFirst("^https?://[^/]+", ApiClient.getBaseUrl());
    }

    /** The url on the app's server with media_id, user_id and device_ids added to its query. */
    public static String appendCommonParams(Context context, String url) {
        SdkConfig config = SdkConfig.getInstance();
        // Uri.Builder encodes each value, so the device_ids JSON travels as a single query
        // parameter.
        return Uri.parse(toServer(url)).buildUpon()
                .appendQueryParameter("media_id", config.getMediaId())
                .appendQueryParameter("user_id", config.getUserId())
                .appendQueryParameter("device_ids", DeviceUtils.getDeviceIds(context))
                .build().toString();
    }
}
