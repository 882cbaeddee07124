/*
 * Adapts one template feed ad to the XZCustomNativeAd contract. The constructor installs the
 * interaction listener and asks the ad to render right away, so events can start before a caller
 * has taken the view. Callers display the view from getAdMediaView, and both prepare methods do
 * nothing. destroy runs the base cleanup first, then destroys the ad and drops it.
 */
package com.welteno.adapters.csj;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welteno.api.natives.XZCustomNativeAd;

import java.util.List;

/**
 * Wraps one Pangle template feed ad: its rendered view is the media view, and its click, show and
 * render-failure events reach the XZCustomNativeAd notifiers (a failed render drops the ad like a
 * dislike, as the GroMore wrapper does).
 */
public class XZCsjNativeExpressAd extends XZCustomNativeAd {
    private TTNativeExpressAd mExpressAd;

    public XZCsjNativeExpressAd(TTNativeExpressAd expressAd) {
        mExpressAd = expressAd;
        // The listener is set before render is called, so a render result is not missed.
        mExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                notifyAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                notifyAdImpression();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                notifyAdDislikeClick();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        mExpressAd.render();
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Null once destroy has run.
        return mExpressAd == null ? null : mExpressAd.getExpressAdView();
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
    }

    @Override
    public void prepare(View view, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mExpressAd != null) {
            mExpressAd.destroy();
            mExpressAd = null;
        }
    }
}
