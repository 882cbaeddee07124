/*
 * Lazily created single instance holding the feed ads' layer list and failure count, shared by
 * every caller.
 */
package com.welteno.preload.config;

/**
 * eCPM layers of native feed ads (flow.tt of layer.zip).
 */
public class FlowAdEcpmGroupMgr extends AdEcpmGroupMgr {
    private static FlowAdEcpmGroupMgr sInstance;

    public static synchronized FlowAdEcpmGroupMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FlowAdEcpmGroupMgr();
        }
        return sInstance;
    }
}
