/*
 * Loads Ks feed ads for the native mediation contract and hands them on as an array of
 * XZKuaishouNativeExpressAd wrappers. It follows the same init-then-load path through
 * XZKuaiShouHolder. startLoad builds a scene from slot_id plus a width and an ad count taken from
 * the local extras. The feed listener wraps every returned ad with the caller's context and slot
 * id and passes the array straight to mLoadListener. The adapter holds no ad itself.
 */
package com.welteno.adapters.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.welteno.adapters.XZCustomNativeAdapter;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XZKuaishouNativeAdapter extends XZCustomNativeAdapter {

    /**
     * Set on each load, passed to every wrapper and returned as the placement id.
     */
    private String slotId;

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        String app_id = (String) serverExtra.get("app_id");
        String app_key = (String) serverExtra.get("app_key");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");


        // Both ids are required; otherwise the load fails at once with an empty error code.
        if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(slotId)) {
            // startLoad runs only once init succeeds; an init error is passed straight through.
            XZKuaiShouHolder.doInit(context, app_id, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    startLoad(context, localExtra);
                }

                @Override
                public void onError(String code, String errMsg) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(code, errMsg);
                    }
                }
            });
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
        }
    }

    private void startLoad(final Context context, Map<String, Object> localExtra) {
        // Built on each load so that it captures this call's context for the wrappers.
        KsLoadManager.FeedAdListener listener = new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + i, s);
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {

                List<XZKuaishouNativeExpressAd> nativeAdsList = new ArrayList<>();
                // Every ad is wrapped in SDK order. An empty list gives an empty array that is
                // still reported as a cached load.
                for (KsFeedAd nativeAd : list) {
                    // false is passed as isExpressAd, yet each wrapper reports isNativeExpress as
                    // true.
                    nativeAdsList.add(new XZKuaishouNativeExpressAd(context, slotId, nativeAd, false));
                }

                if (mLoadListener != null) {
                    // The array is sized to the list, so three ads give a three-element array.
                    XZCustomNativeAd[] array = nativeAdsList.toArray(new XZCustomNativeAd[nativeAdsList.size()]);
                    mLoadListener.onAdCacheLoaded(array);
                }

            }

        };

        // key_width and key_height must be present as Integers; unboxing a missing value throws
        // NullPointerException.
        int width = (Integer) localExtra.get("key_width");
        int height = (Integer) localExtra.get("key_height");

        // Defaults to one ad unless the local extras supply request_ad_num, which must then be an
        // Integer.
        int request_ad_num = 1;
        if (localExtra.containsKey("request_ad_num")) {
            request_ad_num = (int) localExtra.get("request_ad_num");
        }

        // Long.valueOf runs outside the try below, so a non-numeric slot id throws instead of
        // reaching mLoadListener.
        KsScene scene = new KsScene.Builder(Long.valueOf(slotId)).build();//这里就是请求的虚拟位置
        scene.setWidth(width);
        scene.setAdNum(request_ad_num);

        // An exception from the load call becomes a "404" load error instead of propagating.
        try {
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, listener);//这里实际开始调用加载的方法
        } catch (Exception exception) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("404", "loadConfigFeedAd error");
            }
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public String getPlatformName() {
        return "kwad";
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZKuaiShouHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Always false, because ads are delivered through onAdCacheLoaded rather than held here.
        return false;
    }

    @Override
    public void clearImpressionListener() {

    }
}
