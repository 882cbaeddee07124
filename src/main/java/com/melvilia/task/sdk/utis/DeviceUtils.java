/*
 * Gathers imei, oaid and android_id from DeviceCore into a map and returns it serialized as one
 * JSON object string, which UrlUtils sends as device_ids.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;

import com.alneto.device.DeviceCore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's ids as the app's device layer knows them, as one JSON text.
 */
public final class DeviceUtils {

    public static String getDeviceIds(Context context) {
        DeviceCore device = DeviceCore.getInstance();
        Map<String, String> ids = new HashMap<>();
        ids.put("imei", device.getImei());
        // A null OAID is stored as an empty string, while imei and android_id go in as DeviceCore
        // returns them.
        ids.put("oaid", device.getOaid() == null ? "" : device.getOaid());
        ids.put("android_id", device.getAndroidId());
        return new JSONObject(ids).toString();
    }
}
