/*
 * Gives an activity's window a white status bar with dark status bar icons.
 */
package com.zenreren.articlesdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusUtils {
    /** White status bar with dark icons, like the page's title bar. */
    public static void initStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces every visibility flag, so any other flags set earlier on
        // this decor view are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
