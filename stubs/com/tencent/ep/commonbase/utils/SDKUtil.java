// Stand-in for the closed Tencent EP common base SDK helper.
package com.tencent.ep.commonbase.utils;

import android.os.Build;

public class SDKUtil {
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
