package com.qq.e.comm.managers;

import android.content.Context;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
public class GDTAdSdk {
    /** Nothing to set up without a network. */
    public static void init(Context context, String appId) {
    }
}
