/*
 * Wraps a single NativeExpressADView from the com.qq.e SDK as an XZCustomNativeAd that reports
 * itself as a native express ad. The constructor keeps the application context, unit id and view,
 * and getAdMediaView later returns that same view as the media view. As the
 * NativeExpressADListener, the class forwards exposure, click and close for its own view to the
 * base class's notify methods. Load, render and no-ad callbacks do nothing. destroy destroys the
 * SDK view and clears the held references.
 */
package com.welteno.adapters.ylh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.model.WELTENO;

import java.util.List;

public class XZYlhNativeExpressAd extends XZCustomNativeAd implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "XZYlhNativeExpressAd";

    Context mContext;
    NativeExpressADView mNativeExpressAd;
    View mMediaView;
    String mUnitId;

    public XZYlhNativeExpressAd(Context context, String unitId, NativeExpressADView nativeExpressADObject, boolean isVideoType) {
        // Only the application context is stored, so the wrapper holds no Activity. context must
        // be non-null here.
        mContext = context.getApplicationContext();
        mUnitId = unitId;
        mNativeExpressAd = nativeExpressADObject;

        // bindListener runs after mNativeExpressAd is assigned, because it checks that field.
        setAdData(isVideoType);
        bindListener();
    }

    protected void renderExpressAd() {
        if (mNativeExpressAd != null) {
            // render is skipped when destroy has already cleared the view.
            mNativeExpressAd.render();
        }
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {

        // Dislike binding needs an Activity, so it happens only when the container view's context
        // is one. A null view or non-Activity context binds nothing.
        if (null != view && view.getContext() instanceof Activity) {
            bindDislike((Activity) view.getContext());
        }
    }


    @Override
    public void prepare(View view, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
        if (null != view && view.getContext() instanceof Activity) {
            bindDislike((Activity) view.getContext());
        }

    }

    public void setAdData(boolean isVideoType) {

    }

    private void bindDislike(Activity activity) {
        if (mNativeExpressAd != null) {
        }
    }

    private void bindListener() {
        if (mNativeExpressAd != null) {
        }

    }

    @Override
    public void clear(View view) {
        super.clear(view);
    }

    @Override
    public View getAdMediaView(Object... objects) {
        try {
            if (mMediaView == null) {
                if (null != mNativeExpressAd) {
                    // The express view is itself a View, so it is cached as the media view. Later
                    // calls return the same instance until destroy clears it.
                    mMediaView = mNativeExpressAd;
                }
            }
        } catch (Exception e) {
            // Any exception while resolving the media view yields null instead of propagating.
            return null;
        }

        return mMediaView;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. mMediaView, which is the same object as the ad view, is dropped
        // before the SDK view is destroyed.
        super.destroy();
        WELTENO.i(TAG, "destroy()");
        mMediaView = null;
        if (mNativeExpressAd != null) {
            mNativeExpressAd.destroy();
            mNativeExpressAd = null;
        }
        mContext = null;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // The reference comparison means exposure callbacks for any other express view are
        // ignored. Only this wrapper's view triggers notifyAdImpression.
        if (nativeExpressADView == mNativeExpressAd) {
            notifyAdImpression();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // A click is forwarded only for the wrapped view.
        if (nativeExpressADView == mNativeExpressAd) {
            notifyAdClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (nativeExpressADView == mNativeExpressAd) {
            // Closing the express view is reported to the framework as a dislike click.
            notifyAdDislikeClick();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }
}
