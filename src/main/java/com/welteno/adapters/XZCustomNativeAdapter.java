package com.welteno.adapters;

import com.welteno.base.XZAdBaseAdapter;

/**
 * Native adapters must decide readiness themselves; there is no default.
 */
public abstract class XZCustomNativeAdapter extends XZAdBaseAdapter {


    /**
     * If the Adapter is ready to show the Ad
     *
     * @return
     */
    @Override
    public abstract boolean isAdReady();
}
