package com.alneto.events;

/**
 * Closes any open reward dialog.
 */
public class DismissRewardDialogEvent {
}
