package com.alneto.events;

/**
 * Posted when the user enters the game.
 */
public class EnterGameEvent {
}
