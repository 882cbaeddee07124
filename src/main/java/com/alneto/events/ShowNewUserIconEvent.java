/*
 * Plain holder; show defaults to false, so an unset event asks for a hide.
 */
package com.alneto.events;

/**
 * Shows (show true) or hides the new-user icon.
 */
public class ShowNewUserIconEvent {
    public boolean show;
}
