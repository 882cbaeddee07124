/*
 * Adds a deeplink-result callback to the rewarded-video playback listener.
 */
package com.welteno.api.reward.loader;

import com.welteno.model.data.XZAdInfo;

/**
 * 播放事件监听
 */

public interface XZRewardVideoExListener extends XZRewardVideoListener {

    void onDeeplinkCallback(XZAdInfo info, boolean isSuccess);
}
