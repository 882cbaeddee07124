package com.alneto.events;

/**
 * Posted when a flow ad is closed.
 */
public class FlowAdClosed {
}
