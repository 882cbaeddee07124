/*
 * Singleton that runs the startup version request and reports completion on RxBus. Every path
 * through checkVersion calls checkFinish, so the waiting splash is always released, whether the
 * remote api is missing, the request fails or it succeeds.
 */
package com.alneto.version;

import android.app.Activity;

import com.alneto.events.VersionCheckEvent;
import com.alneto.http.interfaces.ILibRemote;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;

/**
 * Version check of the startup chain. checkVersion always ends by posting a VersionCheckEvent,
 * which the splash waits for; installing() posts one with installStart set.
 */
public class VersionMgr {
    private static final String TAG = "VersionMgr";
    /**
     * Created lazily without locking. The instance lives for the whole process.
     */
    private static VersionMgr sInstance;

    /**
     * Set once the main screen has been reached.
     */
    public boolean isMain = false;

    public static VersionMgr getInstance() {
        if (sInstance == null) {
            sInstance = new VersionMgr();
        }
        return sInstance;
    }

    /**
     * Asks /client/version when the remote api is set. The answer carries no field that is read
     * here, so no update is started and the check ends with a not-updating event either way.
     */
    public void checkVersion(Activity activity) {
        ILibRemote api = Global.getRemoteApi();
        if (api == null) {
            LogUtils.i(TAG, "checkVersion: no remote api");
            // Finishes at once, so the splash still gets its event without a network call.
            checkFinish();
            return;
        }
        api.versionConf().compose(RxUtils::toSimpleSingle).subscribe(resp -> {
            LogUtils.i(TAG, "checkVersion code:" + resp.code);
            checkFinish();
        }, throwable -> {
            LogUtils.e(TAG, "checkVersion failed: " + throwable.getMessage());
            checkFinish();
        });
    }

    private void checkFinish() {
        // Both flags false: no update is running and no install has started.
        RxBus.getInstance().post(new VersionCheckEvent(false, false));
    }

    /**
     * Called once the system installer has been started for an apk.
     */
    public void installing() {
        RxBus.getInstance().post(new VersionCheckEvent(false, true));
    }
}
