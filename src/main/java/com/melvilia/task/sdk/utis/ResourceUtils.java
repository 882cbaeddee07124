/*
 * Resolves panel resource ids by name at run time, looked up in the host app's package.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;

/**
 * The panel's resources by name, in the host app's package.
 */
public final class ResourceUtils {

    /**
     * getIdentifier returns 0 when no resource has that name, so callers must check for 0.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
