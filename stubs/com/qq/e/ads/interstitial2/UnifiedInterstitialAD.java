package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

import standin.FullScreenAd;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/**
 * Loads at once; showing it as a popup opens it, plays it (a tap is a click) and closes it. Callbacks come on the
 * main thread, as the SDK's do; an ad is valid from its load to its show.
 */
public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    /**
     * Loading always succeeds here, so onNoAD and onRenderFail are never called.
     */
    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                listener.onADReceive();
                listener.onRenderSuccess();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAsPopupWindow(final Activity activity) {
        valid = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                FullScreenAd.play(main, activity, () -> listener.onADClicked(), () -> listener.onADClosed());
            }
        });
    }

    public void destroy() {
        valid = false;
        main.removeCallbacksAndMessages(null);
    }
}
