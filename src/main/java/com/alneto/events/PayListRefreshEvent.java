package com.alneto.events;

/**
 * Asks the withdrawal list to reload.
 */
public class PayListRefreshEvent {
}
