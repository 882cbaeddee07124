/*
 * Plain data holder; both public flags read false unless someone sets them.
 */
package com.alneto.events;

/**
 * Posted when the app goes to the foreground or the background; isFristTime marks the first focus.
 */
public class AppFocusEvent {
    public boolean isForeground;
    public boolean isFristTime;
}
