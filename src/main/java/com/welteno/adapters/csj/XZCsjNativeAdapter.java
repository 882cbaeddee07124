/*
 * Requests template feed ads from the csj SDK and passes them to the native adapter base's load
 * listener. innerLoadCustomNetworkAd checks app_id and slot_id and initializes the SDK through
 * XZCsjHolder. startLoad then builds the slot from the local extras' width and ad count. Each
 * returned ad is wrapped in XZCsjNativeExpressAd, which renders it and carries its own events, so
 * readiness, listener clearing and cleanup here do nothing.
 */
package com.welteno.adapters.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welteno.adapters.XZCustomNativeAdapter;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.init.XZCsjHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.List;
import java.util.Map;

/**
 * Template feed ("flow") adapter for the "csj" network: loads express ads and hands each over as
 * an XZCsjNativeExpressAd; the adapter itself never holds an ad.
 */
public class XZCsjNativeAdapter extends XZCustomNativeAdapter {
    private String slotId;

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            // The request waits for SDK init; an init error reaches the load listener with its
            // code and message.
            XZCsjHolder.init(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    startLoad(context, localExtra);
                }

                @Override
                public void onError(String code, String msg) {
                    if (mLoadListener != null) mLoadListener.onAdLoadError(code, msg);
                }
            });
        } else {
            // Missing or empty ids fail at once, with an empty code.
            if (mLoadListener != null) mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
        }
    }

    private void startLoad(Context context, Map<String, Object> localExtra) {
        // key_width is in px, Pangle takes the express size in dp; height 0 lets the template decide.
        int width = (Integer) localExtra.get("key_width");
        float density = context.getResources().getDisplayMetrics().density;
        // request_ad_num is optional; without it, one ad is asked for.
        int adCount = localExtra.containsKey("request_ad_num") ? (Integer) localExtra.get("request_ad_num") : 1;
        // Example: key_width 1080 at density 3.0 gives an accepted width of 360; a density of 0 or
        // less counts as 1, so the width is then passed unchanged.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setExpressViewAcceptedSize(width / (density <= 0 ? 1 : density), 0)
                .setAdCount(adCount)
                .build();
        XZCsjHolder.get().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mLoadListener != null) mLoadListener.onAdLoadError(String.valueOf(code), message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Building each wrapper also starts that ad's render; an empty list gives an empty
                // array to onAdCacheLoaded.
                XZCustomNativeAd[] array = new XZCustomNativeAd[ads.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = new XZCsjNativeExpressAd(ads.get(i));
                }
                if (mLoadListener != null) mLoadListener.onAdCacheLoaded(array);
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Always false, since loaded ads are handed over rather than kept here.
        return false;
    }

    @Override
    public void clearImpressionListener() {
    }

    @Override
    public void destory() {
    }

    @Override
    public String getPlatformName() {
        return "csj";
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZCsjHolder.sdkVersion();
    }
}
