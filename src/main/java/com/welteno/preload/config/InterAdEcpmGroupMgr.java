/*
 * Lazily created single instance of the interstitials' layers and failure count, separate from the
 * other ad types' managers.
 */
package com.welteno.preload.config;

/**
 * eCPM layers of interstitials (instl.tt of layer.zip).
 */
public class InterAdEcpmGroupMgr extends AdEcpmGroupMgr {
    private static InterAdEcpmGroupMgr sInstance;

    public static synchronized InterAdEcpmGroupMgr getInstance() {
        if (sInstance == null) {
            sInstance = new InterAdEcpmGroupMgr();
        }
        return sInstance;
    }
}
