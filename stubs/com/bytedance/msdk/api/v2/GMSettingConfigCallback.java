package com.bytedance.msdk.api.v2;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public interface GMSettingConfigCallback {
    void configLoad();
}
