/*
 * Plain data holder; data stays null until the new assets are set.
 */
package com.alneto.events;

import com.alneto.http.bean.UserAssetBean;

/**
 * Posted after the user's assets were reloaded; data holds the new assets.
 */
public class UserAssetChangedEvent {
    public UserAssetBean data;
}
