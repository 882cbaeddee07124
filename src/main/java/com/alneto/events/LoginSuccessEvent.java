/*
 * Plain data holder; handler stays null unless it is set.
 */
package com.alneto.events;

/**
 * Posted when the login succeeded; handler is the caller's callback name.
 */
public class LoginSuccessEvent {
    public String handler;
}
