/*
 * Hosts one native ad view at a time and fires that ad's impression callback when the frame is in
 * a window. renderView replaces the content and the listener map, then reports at once if the
 * frame is already attached. onAttachedToWindow reports each time the frame is attached.
 * clearImpressionListener lets an ad stop hearing before the next attach.
 */
package com.welteno.api.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame a native ad is rendered into. Each ad registers its impression listener under its
 * own key; the listener is told when the ad's view is on screen.
 */
public class XZNativeAdView extends FrameLayout {
    private final Map<Integer, NativeAd.ImpressionEventListener> impressionListeners = new HashMap<>();

    public XZNativeAdView(Context context) {
        super(context);
    }

    /**
     * Shows container as this frame's only content and reports the impression once it is
     * attached to a window.
     */
    public void renderView(int key, View container, NativeAd.ImpressionEventListener listener) {
        removeAllViews();
        // A view can have only one parent, so it is detached from any earlier parent before
        // addView.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only the latest ad's listener stays, so an earlier ad is never reported for this frame's
        // later attachments.
        impressionListeners.clear();
        impressionListeners.put(key, listener);
        if (isAttachedToWindow()) {
            notifyImpression();
        }
    }

    public void clearImpressionListener(int key) {
        impressionListeners.remove(key);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fires on every attach, so taking the frame out of a window and back reports the
        // impression again.
        notifyImpression();
    }

    private void notifyImpression() {
        for (NativeAd.ImpressionEventListener listener : impressionListeners.values()) {
            listener.onImpression();
        }
    }
}
