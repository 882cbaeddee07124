/*
 * Singleton that answers who a report comes from. The media id and sign key come from its own
 * TaskConfig, the user id from the signed-in user in Global, and the advertising id from
 * DeviceCore. The user and device values are read again on every call.
 */
package com.melvilia.task.sdk.utis;

import android.text.TextUtils;

import com.alneto.device.DeviceCore;
import com.alneto.model.Global;
import com.xz.game.mainapp.TaskConfig;

/**
 * Who the reports are from: the app's id and key with this SDK (its client conf, TaskConfig), the
 * signed-in user and the device's advertising id.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private final TaskConfig taskConfig = new TaskConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** The OAID, else the Android id. */
    public String getAdvertId() {
        String oaid = DeviceCore.getInstance().getOaid();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the Android id.
        return TextUtils.isEmpty(oaid) ? DeviceCore.getInstance().getAndroidId() : oaid;
    }

    public String getMediaId() {
        return taskConfig.getMelviLiaAppId();
    }

    public String getUserId() {
        // Global.getUserInfo() is read on each call, so the id follows whoever is signed in now.
        return String.valueOf(Global.getUserInfo().getUID());
    }

    public String getSignKey() {
        return taskConfig.getMelviLiaAppKey();
    }
}
