package com.tencent.klevin.adclick;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.klevin.ads.bean.AdInfo;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** Opens the ad's app when it is installed. */
class AppLauncher {
    static boolean tryLaunchApp(Context context, AdInfo adInfo) {
        if (context == null || TextUtils.isEmpty(adInfo.getPackageName())) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(adInfo.getPackageName());
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
