package com.alneto.events;

/**
 * Posted when the reward notice dialog closes.
 */
public class UserAssetRewardDialogCloseEvent {
}
