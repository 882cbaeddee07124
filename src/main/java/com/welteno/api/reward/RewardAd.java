/*
 * Wraps one cached rewarded-video ad so it can be shown and its playback events reported. show
 * takes the adapter from the cache entry and starts it with an event wrapper around
 * mInterListener. That listener moves each event onto the main thread, forwards it to the user's
 * XZRewardVideoListener, and records the shown, clicked and closed state. It also records whether
 * a reward was earned. A play failure or a close ends in destroy(), and _innerDestroy drops the
 * cache entry and the listener.
 */
package com.welteno.api.reward;

import android.app.Activity;

import com.alneto.define.LogicTag;
import com.alneto.model.Global;
import com.alneto.utils.ToastUtils;
import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.api.XZCustomAd;
import com.welteno.api.reward.loader.XZCustomRewardedVideoEvent;
import com.welteno.api.reward.loader.XZRewardVideoExListener;
import com.welteno.api.reward.loader.XZRewardVideoListener;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

public final class RewardAd extends XZCustomAd {

    /**
     * Set to true by onReward and copied into the ad info when the ad closes, so the close
     * callback can tell whether the reward was earned.
     */
    private boolean rewarded;
    private XZRewardVideoListener mListener;

    @Override
    public void _innerDestroy() {
        // Destroying and nulling the cache entry makes any later show call take the failure branch
        // instead of replaying the ad.
        if (null != mCacheInfo) {
            mCacheInfo.destroy();
            mCacheInfo = null;
        }
        // 销毁监听器
        mIsDestoryed = true;
        // Once the listener is null, every later event from the adapter is swallowed by the null
        // checks in mInterListener.
        mListener = null;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    protected void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setInteractionListener(XZRewardVideoListener mListener) {
        this.mListener = mListener;
    }

    public void show(Activity activity) {
        // Showing needs a live cache entry, and the cast needs its adapter to be an
        // XZCustomRewardVideoAdapter; otherwise a play failure with a fixed code is reported, but
        // only if a listener is set.
        if(mCacheInfo != null && !mCacheInfo.isDestoryed()) {
            XZCustomRewardVideoAdapter mAdapter = (XZCustomRewardVideoAdapter) mCacheInfo.getBaseAdapter();
            mAdapter.internalShow(activity, new XZCustomRewardedVideoEvent(mAdapter, mInterListener));
        } else if (mListener != null) {
            mListener.onRewardedVideoAdPlayFailed(
                    XZErrorCode.getErrorCode("90000", "90000", "UNKWON_ERROR"),
                    XZAdInfo.fromAdapter(null));
        }
    }

    @Override
    @Deprecated
    public void show(Activity activity, String scenario) {
        // Forwards with the UNKNOWN logic tag description as the tag.
        show(activity, scenario, LogicTag.UNKNOWN.getDesc());
    }
    public void show(Activity activity, String scenario, String logicTag) {
        if(mCacheInfo != null && !mCacheInfo.isDestoryed()) {
            XZCustomRewardVideoAdapter mAdapter = (XZCustomRewardVideoAdapter) mCacheInfo.getBaseAdapter();
            XZAdInfo mTrackingInfo = mAdapter.getmTrackingInfo();
            // Scenario and logic tag go onto the adapter's tracking info before playback, so later
            // events carry them; if there is none, only a debug toast appears and the ad still
            // plays.
            if (mTrackingInfo != null) {
                mTrackingInfo.setScenario(scenario);
                mTrackingInfo.setLogicTag(logicTag);
            } else {
                if (WELTENO.isDebug()) ToastUtils.show("激励视频使用场景设置失败");
            }
            mAdapter.internalShow(activity, new XZCustomRewardedVideoEvent(mAdapter, mInterListener));
        } else if (mListener != null) {
            mListener.onRewardedVideoAdPlayFailed(
                    XZErrorCode.getErrorCode("90000", "90000", "UNKWON_ERROR"),
                    XZAdInfo.fromAdapter(null));
        }
    }

    public RewardAd(XZAdCacheInfo cacheInfo) {
        super(cacheInfo);
    }

    /**
     * Passed to every event wrapper that show creates; each callback posts to the main thread and
     * checks mListener again when the post runs.
     */
    private XZRewardVideoExListener mInterListener = new XZRewardVideoExListener() {
        @Override
        public void onRewardedVideoAdPlayStart(XZAdInfo info) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayStart(info);
                    // The showed, clicked and closed state is recorded only when a listener is
                    // present.
                    setShowed();
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayEnd(XZAdInfo info) {
            Global.getInstance().runOnMainThread(() -> {
                if(mListener != null) {
                    mListener.onRewardedVideoAdPlayEnd(info);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayFailed(XZAdError error, XZAdInfo info) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayFailed(error, info);
                }
                // Runs even with no listener, so a failed ad is always released and cannot be
                // shown again.
                destroy();
            });
        }

        @Override
        public void onRewardedVideoAdClosed(XZAdInfo info) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    // Either branch copies the flag recorded by onReward into info before the
                    // listener sees it.
                    if(!info.getSubPlatformName().equals("qqgame")) {
                        info.setRewarded(isRewarded());
                    } else {
                        info.setRewarded(rewarded);
                    }
                    mListener.onRewardedVideoAdClosed(info);
                    setClosed();
                }
                destroy();
            });
        }

        @Override
        public void onRewardedVideoAdPlayClicked(XZAdInfo info) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onRewardedVideoAdPlayClicked(info);
                    setClicked();
                }
            });
        }

        @Override
        public void onReward(XZAdInfo info) {
            // The flag is set right away on the calling thread rather than in the post. If
            // onReward is followed by a close event, the close runs later on the main thread and
            // finds rewarded true.
            RewardAd.this.setRewarded(true);
            Global.getInstance().runOnMainThread(() -> {
                if(mListener != null) {
                    mListener.onReward(info);
                }
            } );
        }

        @Override
        public void onDeeplinkCallback(XZAdInfo info, boolean isSuccess) {

        }
    };
}
