/*
 * Contract for a follow-up eye ad: it is shown inside a given rectangle with a listener, can be
 * finished or destroyed, and suggests its own size.
 */
package com.welteno.api.splash.loader;

import android.content.Context;
import android.graphics.Rect;

public interface XZSplashEyeAd {
    void show(Context context, Rect rect, XZSplashEyeAdListener listener);

    void onFinished();

    void destroy();

    int[] getSuggestedSize(Context context);
}
