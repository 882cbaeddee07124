package com.welteno.api.reward.loader;

/**
 * 自定义激励广告基类
 */
public interface XZCustomRewardedVideoEventListener {
    /**
     * 播放开始回调
     */
    void onRewardedVideoAdPlayStart();

    /**
     * 播放结束
     */
    void onRewardedVideoAdPlayEnd();

    /**
     * 播放失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    void onRewardedVideoAdPlayFailed(String code, String message);

    /**
     * 关闭广告回调
     */
    void onRewardedVideoAdClosed();

    /**
     * 广告被点击时的回调
     */
    void onRewardedVideoAdPlayClicked();

    /**
     * 奖励回调
     */
    void onReward();

    /**
     * 跳转deeplink时的回调
     *
     * @param isSuccess 是否打开成功
     */
    void onDeeplinkCallback(boolean isSuccess);
}
