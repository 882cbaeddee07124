package com.alneto.events;

/**
 * Posted when the check-in dialog closes, so the check-in state is reloaded.
 */
public class CheckinStatusEvent {
}
