/*
 * Plain data holder; downId is a public mutable long that defaults to 0.
 */
package com.alneto.events;

/**
 * Posted when the DownloadManager download downId has finished.
 */
public class DownloadEvent {
    public long downId;
}
