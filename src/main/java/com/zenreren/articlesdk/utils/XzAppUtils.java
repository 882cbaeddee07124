/*
 * Two static helpers: a fixed SDK version number for page requests, and a reflective lookup of the
 * process's Application object.
 */
package com.zenreren.articlesdk.utils;

import android.app.Application;

public class XzAppUtils {
    /** The version the pages are asked for; the JS bridge's getSdkVersion gives the same. */
    public static int querySdkVersion() {
        return 7;
    }

    /** The running Application, from the process's ActivityThread, for use before init. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, gives null instead of an
            // exception, so callers must check for null.
            return null;
        }
    }
}
