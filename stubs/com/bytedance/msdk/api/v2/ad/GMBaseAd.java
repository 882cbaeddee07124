package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Collections;
import java.util.List;

import standin.FullScreenAd;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/**
 * What the GroMore ad objects share: one ad for the slot, filled on load without a request,
 * used up by its show; callbacks come on the main thread, as the SDK's do.
 */
public abstract class GMBaseAd {
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final GMAdEcpmInfo ecpmInfo;
    protected boolean loaded;
    protected boolean shown;

    protected GMBaseAd(String adUnitId) {
        ecpmInfo = new GMAdEcpmInfo(adUnitId);
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return loaded ? ecpmInfo : null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? ecpmInfo : null;
    }

    /** Only a multi-level waterfall with client bidding has these; the stand-in has one level. */
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return null;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return loaded ? Collections.singletonList(ecpmInfo) : Collections.<GMAdEcpmInfo>emptyList();
    }

    public List<String> getAdLoadInfoList() {
        return Collections.singletonList(ecpmInfo.getAdNetworkRitId() + (loaded ? ": loaded" : ": not loaded"));
    }

    /** A full-screen ad shown for its time: a tap on it runs click; end runs when it is over. */
    protected void play(Activity activity, Runnable click, Runnable end) {
        FullScreenAd.play(main, activity, click, end);
    }

    public void destroy() {
        loaded = false;
        main.removeCallbacksAndMessages(null);
    }
}
