/*
 * Lazily created single instance holding the reward videos' layers and failed-request count, apart
 * from the other three.
 */
package com.welteno.preload.config;

/**
 * eCPM layers of reward videos (reward.tt of layer.zip).
 */
public class RewardAdEcpmGroupMgr extends AdEcpmGroupMgr {
    private static RewardAdEcpmGroupMgr sInstance;

    public static synchronized RewardAdEcpmGroupMgr getInstance() {
        if (sInstance == null) {
            sInstance = new RewardAdEcpmGroupMgr();
        }
        return sInstance;
    }
}
