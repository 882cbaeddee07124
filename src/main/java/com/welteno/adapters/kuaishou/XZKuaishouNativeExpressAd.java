/*
 * Wraps one Ks feed ad as a native express ad for the host. The constructor keeps the application
 * context, the slot id and the ad, then binds adInteractionListener. That listener turns SDK
 * clicks, impressions and dislikes into the base class's notify events. getAdMediaView creates the
 * SDK feed view once and caches it. destroy detaches the listener and drops the view, the ad and
 * the context.
 */
package com.welteno.adapters.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsFeedAd;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.model.WELTENO;

import java.util.List;

public class XZKuaishouNativeExpressAd extends XZCustomNativeAd {

    private static final String TAG = "XZKuaishouNativeExpressAd";

    Context mContext;
    String mUnitId;
    KsFeedAd mNativeExpressAd;
    View mMediaView;


    public XZKuaishouNativeExpressAd(Context context, String unitId, KsFeedAd nativeContentAd, boolean isExpressAd) {
        // Keeps the application context rather than the caller's, so the wrapper does not hold on
        // to an Activity.
        mContext = context.getApplicationContext();
        mUnitId = unitId;
        mNativeExpressAd = nativeContentAd;
        setAdData(isExpressAd);
        // Runs after the fields are set, because bindListener reads mNativeExpressAd.
        bindListener();
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
        // Only views hosted in an Activity reach bindDislike; any other view is ignored.
        if (view != null && view.getContext() instanceof Activity) {
            bindDislike((Activity) view.getContext());
        }
    }

    @Override
    public void prepare(View view, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
        if (view != null && view.getContext() instanceof Activity) {
            bindDislike((Activity) view.getContext());
        }
    }

    private void bindDislike(final Activity activity) {
        // Dislike is reported through adInteractionListener.onDislikeClicked
        if (mNativeExpressAd == null) {
            return;
        }
    }

    private void bindListener() {
        if (mNativeExpressAd == null) {
            return;
        }
        // From here on, every SDK interaction event for this ad goes to this wrapper's notify
        // methods.
        mNativeExpressAd.setAdInteractionListener(adInteractionListener);
    }

    /**
     * The download-tip dialog events are not forwarded.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener = new KsFeedAd.AdInteractionListener() {

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onAdClicked() {
            XZKuaishouNativeExpressAd.this.notifyAdClicked();
        }

        @Override
        public void onAdShow() {
            XZKuaishouNativeExpressAd.this.notifyAdImpression();
        }

        @Override
        public void onDislikeClicked() {
            notifyAdDislikeClick();
        }
    };

    @Override
    public void clear(View view) {
        super.clear(view);
    }

    protected void renderExpressAd() {

    }

    public void setAdData(boolean isExpressAd) {

    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Any exception from getFeedView returns null and leaves mMediaView unset, so the next
        // call tries again.
        try {
            // The view is created once; later calls return the same view whatever arguments are
            // passed.
            if (mMediaView == null) {
                if (mNativeExpressAd != null) {
                    mMediaView = mNativeExpressAd.getFeedView(mContext);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return mMediaView;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then the SDK listener is detached, so no click or
        // impression notify reaches the destroyed wrapper.
        super.destroy();
        WELTENO.i(TAG, "destroy()");
        // With the ad and view both null, a later getAdMediaView returns null.
        mMediaView = null;
        if (mNativeExpressAd != null) {
            mNativeExpressAd.setAdInteractionListener(null);
            mNativeExpressAd = null;
        }
        mContext = null;
    }

    @Override
    public Bitmap getAdLogo() {
        // No logo bitmap is supplied for this ad.
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
