package com.alneto.events;

/**
 * Posted when a promote task reward was claimed.
 */
public class PromoteRewardEvent {
}
