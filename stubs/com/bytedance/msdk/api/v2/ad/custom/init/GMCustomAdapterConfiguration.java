package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/**
 * Base of a custom network's init class, which GroMore creates by the class name in its dashboard
 * config: GMMediationAdSdk.initialize creates the one each slot names and calls initializeADN. Loads
 * do not wait for init success, which goes nowhere.
 */
public abstract class GMCustomAdapterConfiguration {
    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    public abstract String getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public final void callInitSuccess() {
    }
}
