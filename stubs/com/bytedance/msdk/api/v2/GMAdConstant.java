package com.bytedance.msdk.api.v2;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public class GMAdConstant {
    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }
}
