/*
 * Relays playback events from a custom rewarded-video adapter to an XZRewardVideoExListener,
 * logging each event first. Every callback builds a fresh XZAdInfo from the adapter at call time.
 * A callback only logs when no listener was given. The play-start callback records timestamps, and
 * the play-end callback uses one of them to log how long playback ran.
 */
package com.welteno.api.reward.loader;

import android.os.SystemClock;

import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

/**
 * 自定义激励广告基类
 */
public final class XZCustomRewardedVideoEvent implements XZCustomRewardedVideoEventListener {

    private static final String TAG = "XZCustomRewardedVideoEvent";
    /**
     * Optional listener; when it is null, each callback below stops after its log line.
     */
    private XZRewardVideoExListener mRewardExListner;
    private XZCustomRewardVideoAdapter adapter;

    /**
     * 播放开始的时间戳（轮询差值）
     */
    private long startElapsedRealtime;

    /**
     * 播放开始的时间戳
     */
    private long startTime;

    /**
     * 构造器
     *
     * @param adapter         激励广告适配器对象
     * @param videoListenerEx 播放事件监听对象
     */
    public XZCustomRewardedVideoEvent(XZCustomRewardVideoAdapter adapter, XZRewardVideoExListener videoListenerEx) {
        mRewardExListner = videoListenerEx;
        this.adapter = adapter;
    }

    /**
     * 跳转deeplink时的回调
     *
     * @param isSuccess 是否打开成功
     */
    @Override
    public void onDeeplinkCallback(boolean isSuccess) {
        WELTENO.i(TAG, "onDeeplinkCallback");
        if (mRewardExListner != null) {
            // isSuccess is passed through unchanged, together with the adapter's current info.
            mRewardExListner.onDeeplinkCallback(XZAdInfo.fromAdapter(adapter), isSuccess);
        }
    }

    /**
     * 播放开始回调
     */
    @Override
    public void onRewardedVideoAdPlayStart() {
        WELTENO.i(TAG, "onRewardedVideoAdPlayStart");
        // Wall-clock start time; the play duration is measured from the elapsed-realtime value
        // below instead.
        startTime = System.currentTimeMillis();
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so the measured
        // duration is not skewed if the user changes the clock.
        startElapsedRealtime = SystemClock.elapsedRealtime();

        if (mRewardExListner != null) {
            mRewardExListner.onRewardedVideoAdPlayStart(XZAdInfo.fromAdapter(adapter));
        }
    }

    /**
     * 播放结束
     */
    @Override
    public void onRewardedVideoAdPlayEnd() {
        // Duration since the last play start: a start at 10000 and an end at 25000 give 15000. If
        // no start was seen, the stored value is still 0, so the result equals the time since
        // boot. The value is only logged, not forwarded.
        long playtime = SystemClock.elapsedRealtime() - startElapsedRealtime;
        WELTENO.i(TAG, "onRewardedVideoAdPlayEnd,playtime:" + playtime);

        if (mRewardExListner != null) {
            mRewardExListner.onRewardedVideoAdPlayEnd(XZAdInfo.fromAdapter(adapter));
        }
    }

    /**
     * 播放失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    @Override
    public void onRewardedVideoAdPlayFailed(String code, String message) {
        WELTENO.i(TAG, "onRewardedVideoAdPlayFailed");
        if (mRewardExListner != null) {
            // The adapter's own code and message are wrapped into an error whose first argument is
            // fixed at "503". Listeners see the platform failure under that code.
            XZAdError adError = XZErrorCode.getErrorCode("503", code, message);
            mRewardExListner.onRewardedVideoAdPlayFailed(adError, XZAdInfo.fromAdapter(adapter));
        }
    }

    /**
     * 关闭广告回调
     */
    @Override
    public void onRewardedVideoAdClosed() {
        WELTENO.i(TAG, "onRewardedVideoAdClosed");
        if (mRewardExListner != null) {
            mRewardExListner.onRewardedVideoAdClosed(XZAdInfo.fromAdapter(adapter));
        }
    }

    /**
     * 广告被点击时的回调
     */
    @Override
    public void onRewardedVideoAdPlayClicked() {
        WELTENO.i(TAG, "onRewardedVideoAdPlayClicked");
        if (mRewardExListner != null) {
            mRewardExListner.onRewardedVideoAdPlayClicked(XZAdInfo.fromAdapter(adapter));
        }
    }

    /**
     * 奖励回调
     */
    @Override
    public void onReward() {
        WELTENO.i(TAG, "onReward");
        if (mRewardExListner != null) {
            mRewardExListner.onReward(XZAdInfo.fromAdapter(adapter));
        }
    }
}
