/*
 * Declares what every ad slot offers: loading with or without a Context, a readiness check, a
 * status snapshot, extra local parameters and release.
 */
package com.welteno.interfaces;

import android.content.Context;

import com.welteno.model.data.XZAdStatusInfo;

import java.util.Map;

/**
 * One ad slot as the app sees it: load, readiness and release.
 */
public interface XZAd {
    XZAdStatusInfo checkAdStatus();

    boolean isSdkOk();

    void setLocalExtra(Map<String, Object> localExtra);

    boolean isAdReady();

    void load();

    void load(Context context);

    void release();
}
