/*
 * Base for splash adapters: internalShow stores the caller's splash event listener before
 * delegating to the subclass's show, so the subclass can report display events through
 * mImpressionListener. clearImpressionListener drops that reference.
 */
package com.welteno.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import com.welteno.api.splash.loader.XZCustomSplashAdEventListener;
import com.welteno.base.XZAdBaseAdapter;

public abstract class XZCustomSplashAdapter extends XZAdBaseAdapter {

    protected XZCustomSplashAdEventListener mImpressionListener;


    public final void internalShow(Activity activity, ViewGroup container, XZCustomSplashAdEventListener listener) {
        this.mImpressionListener = listener;
        show(activity, container);
    }

    public abstract void show(Activity activity, ViewGroup container);

    @Override
    public void clearImpressionListener() {
        mImpressionListener = null;
    }

}
