/*
 * Eye-ad callbacks: animation start with its view, and dismissal with a success flag and message.
 */
package com.welteno.api.splash.loader;

import android.view.View;

public interface XZSplashEyeAdListener {
    void onAnimationStart(View view);

    void onAdDismiss(boolean success, String message);
}
