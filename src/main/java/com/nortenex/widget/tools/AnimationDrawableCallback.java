/*
 * Sits between an AnimationDrawable and the callback it had before, passing every schedule and
 * redraw through. It calls onAnimationComplete the first time a redraw shows the last frame.
 */
package com.nortenex.widget.tools;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable callback of a one-shot AnimationDrawable that tells when its last frame is shown.
 */
public abstract class AnimationDrawableCallback implements Drawable.Callback {
    private final Drawable lastFrame;
    /** The callback the drawable had (its view), which still schedules and draws the frames. */
    private final Drawable.Callback wrapped;
    private boolean done = false;

    public AnimationDrawableCallback(AnimationDrawable animationDrawable) {
        // The old callback is read here, so this object must be built before it is set as the
        // drawable's callback; otherwise wrapped would be this object itself.
        wrapped = animationDrawable.getCallback();
        int n = animationDrawable.getNumberOfFrames();
        lastFrame = n > 0 ? animationDrawable.getFrame(n - 1) : null;
    }

    public abstract void onAnimationComplete();

    @Override
    public void invalidateDrawable(Drawable who) {
        if (wrapped != null) {
            // Forwarding comes first, so the view redraws before the completion call.
            wrapped.invalidateDrawable(who);
        }
        // The cast holds only because this callback is meant to be set on an AnimationDrawable.
        AnimationDrawable d = (AnimationDrawable) who;
        // Frames are compared by identity. done limits the call to once, even if a looping
        // animation shows the last frame again.
        if (!done && d.getCurrent() == lastFrame) {
            done = true;
            onAnimationComplete();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (wrapped != null) {
            wrapped.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (wrapped != null) {
            wrapped.unscheduleDrawable(who, what);
        }
    }
}
