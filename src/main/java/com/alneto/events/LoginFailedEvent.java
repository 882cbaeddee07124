/*
 * Plain data holder; handler stays null unless it is set.
 */
package com.alneto.events;

/**
 * Posted when the login failed; handler is the caller's callback name.
 */
public class LoginFailedEvent {
    public String handler;
}
