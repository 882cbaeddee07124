package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
/**
 * The splash View is shown once on screen, a tap on it is a click, and its countdown runs out
 * after COUNTDOWN_MS.
 */
public class TTSplashAd {
    static final long COUNTDOWN_MS = 5000;
    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The app download listener; the stand-in's ads download nothing. */
    public void setDownloadListener(Object listener) {
    }

    /** The click-eye (small window) listener; the stand-in has no click-eye mode. */
    public void setSplashClickEyeListener(Object listener) {
    }

    /**
     * This is a plain View with no skip button, so onAdSkip never runs, while the SDK's splash
     * view has one that calls it.
     */
    public View getSplashView() {
        View view = new View(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, 0);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onAdShow(v, 0);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdTimeOver();
                    }
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
