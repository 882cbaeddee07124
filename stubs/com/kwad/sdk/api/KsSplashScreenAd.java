package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/**
 * The splash View is shown once on screen, a tap on it is a click, and it ends after
 * SHOW_MS.
 */
public class KsSplashScreenAd {
    static final long SHOW_MS = 5000;

    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }

    public boolean isAdEnable() {
        return true;
    }

    /**
     * This View has no skip button, so onSkippedAd and onAdShowError are never called.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onAdShowStart();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdShowEnd();
                    }
                }, SHOW_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
