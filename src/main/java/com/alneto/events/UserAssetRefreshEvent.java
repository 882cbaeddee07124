package com.alneto.events;

/**
 * Asks for the user's assets to be reloaded from the server.
 */
public class UserAssetRefreshEvent {
}
