/*
 * Races a load timeout against the load-success and load-failure callbacks. The mHasReturn flag
 * lets only the first of onAdLoaded, onTimeout and onNoAdError fire for an instance. Call
 * setRequestId before the outcome arrives, or "-1111" is reported as the id.
 */
package com.welteno.api.splash.loader;

import com.welteno.model.data.XZAdError;

import java.util.Timer;
import java.util.TimerTask;

public abstract class XZSplashAdLoadTimer {
    Timer mTimer;
    String mRequestId = "-1111";
    boolean mHasReturn = false;
    /**
     * A TimerTask can be scheduled only once, so a second startCountDown on the same instance
     * throws IllegalStateException, and so does calling it after the timer was cancelled.
     */
    TimerTask mTimerTask = new TimerTask() {
        public final void run() {
            if (!XZSplashAdLoadTimer.this.mHasReturn) {
                XZSplashAdLoadTimer.this.mHasReturn = true;
                XZSplashAdLoadTimer.this.onTimeout(XZSplashAdLoadTimer.this.mRequestId);
            }
        }
    };

    /**
     * Delay in milliseconds: with 3000, onTimeout fires three seconds later unless a load callback
     * arrives first, and a negative value throws IllegalArgumentException.
     */
    public void startCountDown(int time) {
        if (this.mTimer == null) {
            this.mTimer = new Timer();
        }

        this.mTimer.schedule(this.mTimerTask, (long)time);
    }

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public void onCallbackAdLoaded() {
        // Cancelling drops the pending timeout and ends the timer thread; the late result is still
        // delivered if the timeout has not fired yet.
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }

        if (!this.mHasReturn) {
            this.mHasReturn = true;
            this.onAdLoaded(this.mRequestId);
        }

    }

    public void onCallbackNoAdError(XZAdError adError) {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }

        if (!this.mHasReturn) {
            this.mHasReturn = true;
            this.onNoAdError(this.mRequestId, adError);
        }

    }

    public abstract void onAdLoaded(String requestId);

    public abstract void onTimeout(String requestId);

    public abstract void onNoAdError(String requestId, XZAdError adError);
}
