package com.welteno.api.reward.loader;

import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

/**
 * 播放事件监听
 */

public interface XZRewardVideoListener {
    /**
     * 播放开始
     */
    void onRewardedVideoAdPlayStart(XZAdInfo adapter);

    /**
     * 播放结束
     */

    void onRewardedVideoAdPlayEnd(XZAdInfo adapter);

    /**
     * 播放失败
     */
    void onRewardedVideoAdPlayFailed(XZAdError error, XZAdInfo adapter);

    /**
     * 关闭广告回调
     */
    void onRewardedVideoAdClosed(XZAdInfo adapter);

    /**
     * 广告被点击时的回调
     */
    void onRewardedVideoAdPlayClicked(XZAdInfo adapter);

    /**
     * 奖励回调
     */
    void onReward(XZAdInfo adapter);
}
