/*
 * Static factory that makes a new loader for each ad format (reward, interstitial, splash and
 * native), each built from a context and a scene string passed straight to the loader's
 * constructor.
 */
package com.welteno.api;

import android.content.Context;

import com.welteno.api.interstitial.loader.XZInterstitialLoader;
import com.welteno.api.natives.loader.XZNativeAdLoader;
import com.welteno.api.reward.loader.XZRewardLoader;
import com.welteno.api.splash.loader.XZSplashAdLoader;

public class XZLoaderFactory {
    /**
     * Nothing is cached: every call returns a fresh loader, so two calls with the same scene give
     * independent objects.
     */
    public static XZRewardLoader createRewardLoader(Context context, String scene) {
        return new XZRewardLoader(context, scene);
    }

    public static XZInterstitialLoader createInterstitialLoader(Context context, String scene) {
        return new XZInterstitialLoader(context, scene);
    }

    public static XZSplashAdLoader createSplashAdLoader(Context context, String scene) {
        return new XZSplashAdLoader(context, scene);
    }

    public static XZNativeAdLoader createNativeAdLoader(Context context, String scene) {
        return new XZNativeAdLoader(context, scene);
    }
}
