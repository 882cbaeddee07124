package com.bytedance.msdk.api.reward;

import java.util.Map;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
