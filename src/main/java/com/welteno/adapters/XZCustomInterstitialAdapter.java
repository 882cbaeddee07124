package com.welteno.adapters;

import android.app.Activity;

import com.welteno.api.interstitial.loader.XZCustomInterstitialEventListener;
import com.welteno.base.XZAdBaseAdapter;

/**
 * Base for interstitial adapters; the impression listener is only set through internalShow, so
 * show() must not be called directly.
 */
public abstract class XZCustomInterstitialAdapter extends XZAdBaseAdapter {


    protected XZCustomInterstitialEventListener mImpressListener;


    /**
     * Stores the impression listener for the subclass and shows the ad
     *
     * @param activity
     * @param listener
     */
    public final void internalShow(Activity activity, XZCustomInterstitialEventListener listener) {
        // Set before show() so callbacks fired during show already reach the listener.
        this.mImpressListener = listener;
        show(activity);
    }


    //Step2 show
    public abstract void show(Activity activity);


    @Override
    public void clearImpressionListener() {
        mImpressListener = null;
    }
}
