/*
 * A plain holder for one public reward flag, false until a caller sets it.
 */
package com.alneto.model.bean;

public class RewardInfo {
    public boolean mRewarded;  // 标识用户看激励视频广告后，是否已经获得奖励
}
