/*
 * Native-ad adapter for the com.qq.e express SDK. innerLoadCustomNetworkAd checks app_id and
 * slot_id and calls XZYlhHolder.doInit. The doFinish callback hands off to startLoad, while init
 * errors go to mLoadListener. isAdReady returns false in every state, and destory only drops the
 * nativeExpressAD reference.
 */
package com.welteno.adapters.ylh;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.welteno.adapters.XZCustomNativeAdapter;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.init.XZYlhHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XZYlhNativeAdapter extends XZCustomNativeAdapter {

    private NativeExpressAD nativeExpressAD;
    String layoutType;//布局类型
    String nativeType;//广告类型
    String slotId;
    private int loaded_count = 0;

    final List<XZCustomNativeAd> resultList = new ArrayList<>();


    /**
     * 初始化并加载
     */
    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        // An empty or missing app_id or slot_id reports an error with an empty code and returns
        // before init.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("", "toutiao app_id or slot_id is empty!");
            }
            return;
        }
        // On success, init hands control to startLoad. On failure, the holder's code and message
        // go straight to mLoadListener.
        XZYlhHolder.doInit(context, appId, new XZIInitCallback() {
            @Override
            public void doFinish() {
                startLoad(context, localExtra);
            }

            @Override
            public void onError(String code, String msg) {

                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(code, msg);
                }

            }
        });
    }


    /**
     * 是否准备加载完成
     */
    @Override
    public boolean isAdReady() {
        // Returns a fixed false regardless of any load, so readiness checks on this adapter never
        // succeed.
        return false;
    }


    private void startLoad(Context context, Map<String, Object> localExtras){
    }



    /**
     * 平台id
     */
    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    /**
     * 平台sdk版本
     */
    @Override
    public String getPlatformSDKVersion() {
        return XZYlhHolder.sdkVersion();
    }

    @Override
    public void clearImpressionListener() {

    }

    /**
     * 平台名称
     */
    @Override
    public String getPlatformName() {
        return "ylh";
    }

    @Override
    public void destory() {
        // Only the reference is cleared; no destroy call is made on the NativeExpressAD here.
        if (nativeExpressAD !=null){
            nativeExpressAD =null;
        }
    }

    public static int getVideoPlayPolicy(int netWorkState, Context context) {
        // Returns 0 for any network state and context.
        return 0;
    }


    private void handleEvent() {
    }


}
