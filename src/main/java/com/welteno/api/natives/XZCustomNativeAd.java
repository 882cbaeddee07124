/*
 * Gives platform native ads a default for every optional part: icon, logo, video state, close
 * view, download confirmation and containers return null or zero or do nothing. The state kept
 * here is the network info map, set from outside, and the ExtraInfo holder, which a subclass fills
 * with a close view. destroy and getDetail both work on the inherited mAdTrackingInfo.
 */
package com.welteno.api.natives;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.welteno.base.XZNativeBaseAd;
import com.welteno.model.data.XZAdInfo;

import java.util.Map;

/**
 * Base of the platforms' native (feed) ads: the parts a template ad doesn't use do nothing here,
 * so a platform ad overrides only what it has.
 */
public abstract class XZCustomNativeAd extends XZNativeBaseAd {
    /**
     * Null until setNetworkInfoMap is called; kept as given.
     */
    private Map<String, Object> networkInfoMap;
    /**
     * One holder for the ad's whole life; because it is final, getExtraInfo always returns the
     * same object.
     */
    private final ExtraInfo extraInfo = new ExtraInfo();

    /**
     * Views a self-rendered ad hands back, such as its close view.
     */
    public static class ExtraInfo {
        private View closeView;

        public View getCloseView() {
            return closeView;
        }

        public void setCloseView(View closeView) {
            this.closeView = closeView;
        }
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * 0 when the platform doesn't tell how a click acts (open page, download, ...).
     */
    public int getNativeAdInteractionType() {
        return 0;
    }

    /**
     * Whether the ad set its own listener on the close view.
     */
    public boolean checkHasCloseViewListener() {
        // True only when a close view is set and already has a click listener; false with no close
        // view.
        return extraInfo.getCloseView() != null && extraInfo.getCloseView().hasOnClickListeners();
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void registerDownloadConfirmListener() {
    }

    public void unregeisterDownloadConfirmListener() {
    }

    public double getVideoDuration() {
        // Duration and progress default to 0 when there is no video data.
        return 0;
    }

    public double getVideoProgress() {
        return 0;
    }

    /**
     * 0 when the platform doesn't tell the material type.
     */
    public int getNativeType() {
        return 0;
    }

    @Override
    public void destroy() {
        // Null-checked, so an ad with no tracking info can still be destroyed.
        if (mAdTrackingInfo != null) {
            mAdTrackingInfo.destroy();
        }
    }

    @Override
    public void clear(View view) {
        // Empties a ViewGroup; any other view is left as it is.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public XZAdInfo getDetail() {
        // The same object that destroy cleans up; it may be null.
        return mAdTrackingInfo;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }

    @Override
    public void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
        this.networkInfoMap = networkInfoMap;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void setVideoMute(boolean isMute) {
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    @Override
    public void bindDislikeListener(View.OnClickListener listener) {
    }
}
