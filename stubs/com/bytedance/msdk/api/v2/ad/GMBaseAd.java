package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Collections;
import java.util.List;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/**
 * What the GroMore ad objects share: one ad for the slot, filled on load without a request,
 * used up by its show; callbacks come on the main thread, as the SDK's do.
 */
public abstract class GMBaseAd {
    /** How long a full-screen video plays before it ends. */
    public static final long VIDEO_MS = 15000;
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

    /**
     * A full-screen ad on the activity's window for VIDEO_MS: a tap on it runs click, then it is
     * taken off and end runs.
     */
    protected void play(Activity activity, final Runnable click, final Runnable end) {
        final View view = new View(activity);
        view.setOnClickListener(v -> click.run());
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.postDelayed(() -> {
            window.removeView(view);
            end.run();
        }, VIDEO_MS);
    }

    public void destroy() {
        loaded = false;
        main.removeCallbacksAndMessages(null);
    }
}
