/*
 * Thin static helpers for the panel. Screen sizes and dp conversion come from the shared
 * DisplayHelper and app launch from StringUtil, while report ids and timestamps are made here. The
 * Context arguments of the size helpers are not used.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;

import java.util.UUID;

import ui.toast.DisplayHelper;
import ui.toast.StringUtil;

/**
 * The panel's screen sizes, app launch and report values, over the task SDK's helpers.
 */
public final class CommonUtils {

    public static boolean launchApp(Context context, String packageName) {
        return StringUtil.launchApp(context, packageName);
    }

    public static int getScreenWidth(Context context) {
        return DisplayHelper.getInstance().getScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return DisplayHelper.getInstance().getScreenHeight();
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayHelper.getInstance().dp(dp);
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the system dimen by name. When the platform has none, the id is 0 and the
        // height returned is 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A new id for each report. */
    public static String getUuid() {
        // Random, so two reports never share an id by design.
        return UUID.randomUUID().toString();
    }

    /** Seconds since 1970. */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
