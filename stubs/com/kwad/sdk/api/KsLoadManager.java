package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/**
 * Fills every request at once, but a reward request without a position (id 0) gets an empty result;
 * results come on the main thread, as the SDK's do.
 */
public class KsLoadManager {
    /**
     * No request is made, so onError is never called on any listener; the real SDK reports a
     * failed request through it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        final List<KsInterstitialAd> ads = Collections.singletonList(new KsInterstitialAd());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(new KsFeedAd());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final List<KsRewardVideoAd> ads = scene.posId == 0 ? Collections.<KsRewardVideoAd>emptyList() : Collections.singletonList(new KsRewardVideoAd());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        final KsSplashScreenAd ad = new KsSplashScreenAd();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ad);
            }
        });
    }
}
