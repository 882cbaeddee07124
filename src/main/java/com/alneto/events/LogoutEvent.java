package com.alneto.events;

/**
 * Posted when the user logs out.
 */
public class LogoutEvent {
}
