/*
 * Plain holder; pos and funcHandler stay null and show stays false unless set.
 */
package com.alneto.events;

/**
 * Shows (show true) or hides the flow ad at pos; funcHandler is the game callback, if any.
 */
public class FlowAdEvent {
    public String pos;
    public boolean show;
    public String funcHandler;
}
