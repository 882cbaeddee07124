package com.alneto.events;

/**
 * Asks the main page to switch to the read-news tab.
 */
public class ChangeToReadNewsEvent {
}
