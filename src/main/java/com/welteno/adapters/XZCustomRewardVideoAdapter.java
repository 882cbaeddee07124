package com.welteno.adapters;

import android.app.Activity;

import com.welteno.api.reward.loader.XZCustomRewardedVideoEventListener;
import com.welteno.base.XZAdBaseAdapter;

/**
 * Base for rewarded video adapters; internalShow stores the listener that subclasses fire playback
 * and reward events on.
 */
public abstract class XZCustomRewardVideoAdapter extends XZAdBaseAdapter {
    protected XZCustomRewardedVideoEventListener mImpressionListener;


    /**
     * Show Ad
     *
     * @param activity
     * @param listener
     */
    public final void internalShow(Activity activity, XZCustomRewardedVideoEventListener listener) {
        // Assigned before show() so events raised synchronously inside show are not lost.
        mImpressionListener = listener;
        show(activity);
    }

    /**
     * Be called by subclass to show the ad
     *
     * @param activity
     */
    public abstract void show(Activity activity);


    @Override
    public void clearImpressionListener() {
        mImpressionListener = null;
    }
}
