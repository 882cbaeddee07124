// Stand-in for Android_CN_OAID's DeviceIdentifier (com.github.gzuliyujiang.oaid.DeviceIdentifier);
// the library is on JitPack only, not Maven Central. Only the member the app calls: register keeps
// the Application for later OAID requests.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    private static Application application;

    public static void register(Application application) {
        DeviceIdentifier.application = application;
    }
}
