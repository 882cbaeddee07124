package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/**
 * preLoad loads at once. showAd puts a plain splash View into the container: it is presented
 * once on screen, a tap on it is a click, and it is dismissed after COUNTDOWN_MS.
 */
public class SplashAD {
    /**
     * The countdown is one delayed post, so onADTick and onNoAD are never called; the real SDK
     * reports the countdown through onADTick.
     */
    static final long COUNTDOWN_MS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    /** The app download confirm dialog; the stand-in's ads download nothing. */
    public void setDownloadConfirmListener(Object listener) {
    }

    public void preLoad() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View view = new View(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADPresent();
                listener.onADExposure();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
