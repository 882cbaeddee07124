/*
 * Plain holder; count defaults to 0, and this class never increments it.
 */
package com.alneto.events;

/**
 * Posted after a rewarded ad was watched; count is the running total of watched rewarded ads.
 */
public class WatchRewardAdEvent {
    public int count;
}
