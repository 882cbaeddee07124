package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/** A template feed ad's View; nothing in the app creates one (see NativeExpressAD). */
public class NativeExpressADView extends View {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
