package com.alneto.events;

/**
 * Posted when the read-news tab is shown: a ReadNewsEvent of a shown page.
 */
public class ReadNewsTabEvent extends ReadNewsEvent {
}
