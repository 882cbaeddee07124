package com.alneto.events;

/**
 * Asks the host page to hide its cover image.
 */
public class HideCoverImgEvent {
}
