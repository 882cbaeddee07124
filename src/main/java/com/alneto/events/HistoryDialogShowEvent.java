package com.alneto.events;

/**
 * Asks for the reward history list to be shown.
 */
public class HistoryDialogShowEvent {
}
