/*
 * Plain data holder; taskId is a public int that defaults to 0.
 */
package com.alneto.events;

/**
 * Asks the red packet views of task taskId to refresh.
 */
public class HongbaoRefreshEvent {
    public int taskId;
}
