/*
 * Plain holder; confirm defaults to 0 and wxkey to null when no retry values are set.
 */
package com.alneto.events;

/**
 * Carries the WeChat login result: the auth code, the state (the caller's handler), and on a confirmed retry confirm 1 with the wxkey from the server.
 */
public class WXLoginEvent {
    public String code;
    public int confirm;
    public String wxkey;
    public String state;
}
