package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
/**
 * loadAdOnly loads at once. showAd puts a plain splash View into the container: it is presented
 * once on screen, a tap on it is a click, and it closes after COUNTDOWN_MS.
 */
public class WindSplashAD {
    static final long COUNTDOWN_MS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * In this stub the load always succeeds on the next main-loop turn and onSplashAdFailToLoad is
     * never called, unlike the Sigmob SDK, which requests an ad over the network and can report a
     * load failure.
     */
    public void loadAdOnly() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onSplashAdSuccessLoad();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        ready = false;
        View view = new View(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onSplashAdSuccessPresent();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashClosed();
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
