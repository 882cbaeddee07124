// Stand-in for the closed Tencent EP common base: the host app's context, set by the EP layer's entry (BWEP.initialize).
package com.tencent.ep.commonbase.api;

import android.content.Context;

public class AppContext {
    public static Context context;
}
