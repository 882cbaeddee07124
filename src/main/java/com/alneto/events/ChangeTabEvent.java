/*
 * Plain data holder; tabIndex reads 0 when it is left unset.
 */
package com.alneto.events;

/**
 * Asks the main activity to switch to the tab at tabIndex.
 */
public class ChangeTabEvent {
    public int tabIndex;
}
