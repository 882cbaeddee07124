// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TalkingDataSDK), a closed SDK
// that no registry here serves. Only the members the app calls; events are logged instead of
// being sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    private static String deviceId;

    public static void init(Context context, String appId, String channel, String custom) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " custom=" + custom);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + value + " " + params);
    }

    /** A random id made on the first call and kept for the process. */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        Log.i(TAG, "onRegister " + profileId + " type=" + profile.getType() + " name=" + profile.getName());
    }
}
