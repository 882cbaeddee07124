/*
 * Plain holder; hidden defaults to false, so an unset event reports a shown page.
 */
package com.alneto.events;

/**
 * Posted when the news page is shown or hidden (hidden true).
 */
public class ReadNewsEvent {
    public boolean hidden;
}
