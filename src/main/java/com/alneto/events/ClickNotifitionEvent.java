/*
 * Plain data holder; downId is a public mutable long that defaults to 0.
 */
package com.alneto.events;

/**
 * Posted when the user taps the download notification of the DownloadManager download downId.
 */
public class ClickNotifitionEvent {
    public long downId;
}
