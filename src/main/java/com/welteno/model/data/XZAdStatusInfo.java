/*
 * Immutable snapshot of a slot: whether it is loading, whether an ad is ready, and that ad's
 * tracking info. All three are fixed in the constructor.
 */
package com.welteno.model.data;

/**
 * Loading / ready state of one ad slot.
 */
public class XZAdStatusInfo {
    private final boolean loading;
    private final boolean ready;
    private final XZAdInfo adInfo;

    public XZAdStatusInfo(boolean loading, boolean ready, XZAdInfo adInfo) {
        this.loading = loading;
        this.ready = ready;
        this.adInfo = adInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }

    public XZAdInfo getAdInfo() {
        return adInfo;
    }
}
