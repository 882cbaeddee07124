// Stand-in for the MSA device-id SDK entry point (com.bun.miitmdid.core.MdidSdkHelper), a closed
// SDK that no registry here serves. Only the member the app calls. No vendor id service exists on
// this host, so the listener is told "not supported" with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** Returns 0 when ids can be read; here always -1 (not supported) after notifying listener. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return -1;
    }
}
