/*
 * Holds its sender as an Object; a presenter checks identity against its view before acting.
 */
package com.nortenex.events;

/**
 * Posted by a fragment once its widgets exist; its presenter acts only on its own view's event.
 */
public class InitVideoFragmentEvent {
    public final Object sender;

    public InitVideoFragmentEvent(Object sender) {
        this.sender = sender;
    }
}
