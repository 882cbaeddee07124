/*
 * The sender is kept as a plain Object, so listeners compare it by identity with their own view.
 */
package com.nortenex.events;

/**
 * Posted by a fragment once its widgets exist; its presenter acts only on its own view's event.
 */
public class InitSmallVideoFragmentEvent {
    public final Object sender;

    public InitSmallVideoFragmentEvent(Object sender) {
        this.sender = sender;
    }
}
