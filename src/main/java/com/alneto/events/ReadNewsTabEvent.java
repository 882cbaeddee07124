package com.alneto.events;

/**
 * Posted when the read-news tab is shown.
 */
public class ReadNewsTabEvent {
}
