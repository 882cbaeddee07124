package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** The feed View is shown once on screen, and a tap on it is a click. */
public class KsFeedAd {
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public interface AdInteractionListener {
        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This View has no dislike button, so onDislikeClicked is never called.
     */
    public View getFeedView(Context context) {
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
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
