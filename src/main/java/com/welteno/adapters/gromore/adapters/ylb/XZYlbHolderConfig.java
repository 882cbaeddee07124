/*
 * Initializes the WNAdSdk for the mediation SDK on a thread-pool thread. It uses the app id from
 * the init config, debug mode from WELTENO.isDebug() and the given context, then reports success.
 * The two version getters return fixed strings.
 */
package com.welteno.adapters.gromore.adapters.ylb;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdSdk;
import com.welteno.adapters.gromore.adapters.ThreadUtils;
import com.welteno.model.WELTENO;

import java.util.Map;

public class XZYlbHolderConfig extends GMCustomAdapterConfiguration {

    @Override
    public void initializeADN(final Context context, final GMCustomInitConfig gmCustomInitConfig, Map<String, Object> extraConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                WNAdSdk.initialize(new WNAdConfig.Builder()
                        .setAppId(gmCustomInitConfig.getAppId())
                        .setDebug(WELTENO.isDebug())//是否开启debug模式
                        .setContext(context)
                        .build());

                // This runs on the same pool thread after initialize returns, so success is
                // reported only if initialize did not throw.
                callInitSuccess();
            }
        });
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "4.380.1250";
    }
}
