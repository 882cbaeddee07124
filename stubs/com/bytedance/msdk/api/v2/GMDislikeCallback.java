package com.bytedance.msdk.api.v2;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
