/*
 * Lazily created single instance of the full-screen videos' layers and failure count. Each
 * subclass keeps its own state.
 */
package com.welteno.preload.config;

/**
 * eCPM layers of full-screen videos (fullvideo.tt of layer.zip).
 */
public class FullAdEcpmGroupMgr extends AdEcpmGroupMgr {
    private static FullAdEcpmGroupMgr sInstance;

    public static synchronized FullAdEcpmGroupMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FullAdEcpmGroupMgr();
        }
        return sInstance;
    }
}
