/*
 * Marker event class with no fields, so only its type can be matched.
 */
package com.welteno.preload;

public class AdNoticeClickEvent {
}
