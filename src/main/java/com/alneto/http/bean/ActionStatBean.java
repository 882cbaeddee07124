/*
 * Plain holder; opts stays null until set and may hold values of any type.
 */
package com.alneto.http.bean;

import java.util.Map;

/**
 * One action log entry.
 */
public class ActionStatBean {
    public String action;
    public Map<String, Object> opts;
    public long time;
}
