/*
 * Tells whether the device runs API level 23 or higher.
 */
package app.filechooser;

import android.os.Build;

/**
 * Run-time permissions exist from Android 6 (Marshmallow) on.
 */
public class PermissionUtil {

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
