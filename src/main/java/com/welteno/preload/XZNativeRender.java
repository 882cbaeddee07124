/*
 * Builds the ad view in two steps, createView then renderAdView. After that, getClickView returns
 * the frame to register for clicks.
 */
package com.welteno.preload;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welteno.api.natives.XZNativeAdRenderer;
import com.welteno.base.XZNativeBaseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a feed ad for FlowLoadAdMgr: a full-width frame holding the ad's media (template)
 * view; the frame is the clickable view.
 */
public class XZNativeRender implements XZNativeAdRenderer<XZNativeBaseAd> {
    private final Activity activity;
    /**
     * Reused list: each render clears it, so it holds just the last rendered frame. Callers get
     * the live list, not a copy.
     */
    private final List<View> clickViews = new ArrayList<>();

    public XZNativeRender(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context, int layoutType) {
        // Prefers the activity given at construction over the passed context. layoutType is not
        // used.
        FrameLayout frame = new FrameLayout(activity != null ? activity : context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    public void renderAdView(View view, XZNativeBaseAd baseNativeAd) {
        ViewGroup frame = (ViewGroup) view;
        View media = baseNativeAd.getAdMediaView(frame);
        if (media != null && media.getParent() != frame) {
            // An Android View can have only one parent, so the media view is detached from any
            // previous container before being added. A media view already in this frame is left
            // where it is.
            if (media.getParent() instanceof ViewGroup) {
                ((ViewGroup) media.getParent()).removeView(media);
            }
            frame.addView(media);
        }
        clickViews.clear();
        clickViews.add(frame);
    }

    public List<View> getClickView() {
        return clickViews;
    }
}
