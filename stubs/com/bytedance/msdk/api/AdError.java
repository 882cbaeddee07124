package com.bytedance.msdk.api;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
