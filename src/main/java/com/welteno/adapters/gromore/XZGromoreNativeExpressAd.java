/*
 * Wraps a GroMore template-rendered native ad so the host can show it as an XZCustomNativeAd.
 * getAdMediaView inflates a container layout, attaches a render/show/click listener to the wrapped
 * GMNativeAd and then calls render(). When rendering succeeds, the SDK's express view is sized and
 * added into that container. Shows and clicks are forwarded to the base notify methods, while
 * render failures are reported as a dislike. The prepare methods bind the SDK's dislike dialog
 * when the clicked view belongs to an Activity, and destroy releases the GMNativeAd.
 */
package com.welteno.adapters.gromore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.model.R;
import com.welteno.model.WELTENO;

import java.util.List;

/**
 * 类描述：模板渲染信息流广告
 */
public class XZGromoreNativeExpressAd extends XZCustomNativeAd {
    private static final String TAG = "XZGromoreNativeExpressAd";
    private View renderedView;
    private GMNativeAd mGMNativeAd;

    /**
     * Stores the SDK ad before the setAdData and bindListener hooks run, so both can reach
     * mGMNativeAd.
     */
    public XZGromoreNativeExpressAd(GMNativeAd nativeAd,boolean isFromCache) {
        this.mGMNativeAd = nativeAd;
        setAdData(isFromCache);
        bindListener();
    }

    View mMediaView;
    FrameLayout.LayoutParams layoutParams;

    @Override
    public View getAdMediaView(Object... objectList) {
        try {
            // The first vararg must be the ViewGroup that will host the ad. A missing argument or
            // a wrong type throws, is swallowed here, and yields null.
            return getExpressAdView((ViewGroup) objectList[0]);
        } catch (Exception e) {
        }
        return null;
    }

    private View getExpressAdView(final ViewGroup viewGroup) {
        final GMNativeAd ad = mGMNativeAd;
        View mView = null;
        try {
            // attachToRoot is false, so the parent only supplies layout params. The caller must
            // add the returned view itself.
            mView = LayoutInflater.from(viewGroup.getContext().getApplicationContext()).inflate(R.layout.listitem_ad_native_express, viewGroup, false);
            FrameLayout mAdContainerView = mView.findViewById(R.id.iv_listitem_express);

            // The listener is set before render() below so the render callbacks reach this
            // listener.
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    WELTENO.i(TAG, "onAdClick");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    // Records the shown ad's eCPM into the tracking info before the impression is
                    // reported, so the tracking data is filled when the host sees the impression.
                    XZGroMoreUtils.setAdInfoFromGromore(getmAdTrackingInfo(), ad.getShowEcpm());
                    WELTENO.i(TAG, "onAdShow:" + ad.getShowEcpm().getPreEcpm());
                    notifyAdImpression();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    WELTENO.i(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                    // A render failure is reported through the dislike notification, so the host
                    // handles it like a dismissed ad.
                    notifyAdDislikeClick();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    WELTENO.i(TAG, "onRenderSuccess");
                    if (mAdContainerView != null) {
                        int expressWidthPx;
                        int expressHeightPx;
                        View renderedAdView = ad.getExpressView();

                        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) arrive as sizes for an adaptive
                        // template and are passed through unchanged.
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            expressWidthPx = ViewGroup.LayoutParams.MATCH_PARENT;
                            expressHeightPx = ViewGroup.LayoutParams.WRAP_CONTENT;

                        } else {

                            // Otherwise the template is scaled to screen width while keeping its
                            // aspect ratio. For example, width 300, height 250 and a 1080 px
                            // screen give 1080*250/300 = 900 px of height.
                            expressWidthPx = UIUtils.getScreenWidth(viewGroup.getContext());
                            expressHeightPx = (int) (expressWidthPx * height / width);
                        }

                        //模板渲染成功，构造显示对象，并将模板view填充添加到容器中
                        if (null != renderedAdView) {
                            // Detaches the view from any earlier parent, since Android's addView
                            // throws if the child already has a parent.
                            UIUtils.removeFromParent(renderedAdView);

                            FrameLayout.LayoutParams mRealParams = new FrameLayout.LayoutParams(expressWidthPx, expressHeightPx);
                            mAdContainerView.addView(renderedAdView, mRealParams);
                        }
                    } else {
                        // If the inflated layout has no express container, a successful render is
                        // still reported as a dislike.
                        notifyAdDislikeClick();
                    }
                }
            });
            // Any exception from inflating or rendering is printed, and mView is returned as it
            // stands, possibly null.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mView;
    }

    @Override
    public void prepare(View clickView, FrameLayout.LayoutParams params) {
        // The dislike dialog needs an Activity context. Views in other contexts get none, and
        // params is not used.
        if (clickView != null) {
            // 设置dislike弹窗
            if (clickView.getContext() instanceof Activity) {
                bindDislike((Activity) clickView.getContext());
            }
        }
    }

    @Override
    public void prepare(View clickView, List<View> clickViewList, FrameLayout.LayoutParams params) {
        if (clickView != null) {
            // 设置dislike弹窗
            if (clickView.getContext() instanceof Activity) {
                bindDislike((Activity) clickView.getContext());
            }

        }
    }

    private void bindDislike(Activity activity) {
        GMNativeAd nativeAd = mGMNativeAd;
        // The callback is registered only when the ad supports dislike. Choosing any reason
        // notifies dislike, and show, cancel and refuse are ignored.
        if (nativeAd.hasDislike()) {
            nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value) {
                    notifyAdDislikeClick();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }

    /**
     * 是否为模板渲染广告
     */
    @Override
    public boolean isNativeExpress() {
        // Returning true makes the host treat this ad as template-rendered.
        return true;
    }

    @Override
    public void clear(View video) {
        super.clear(video);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK ad is destroyed and its reference dropped.
        super.destroy();
        WELTENO.i(TAG, "destroy()");
        if (null != mGMNativeAd) {
            mGMNativeAd.destroy();
        }
        mGMNativeAd = null;
        mMediaView = null;

    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    private void bindListener() {

    }

    public void setAdData(boolean isFromCache) {

    }

}
