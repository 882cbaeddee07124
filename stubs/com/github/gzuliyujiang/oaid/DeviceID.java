// Stand-in for Android_CN_OAID's DeviceID (com.github.gzuliyujiang.oaid.DeviceID); the library is on
// JitPack only, not Maven Central. Only the member the app calls. No vendor OAID service exists on
// this host, so the request ends in onOAIDGetError, as on a device without one.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
