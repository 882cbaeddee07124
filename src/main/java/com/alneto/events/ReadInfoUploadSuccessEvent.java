/*
 * Wraps one ReadTaskEnter given to the constructor. The field stays public, so it can be
 * reassigned afterwards.
 */
package com.alneto.events;

import com.alneto.http.bean.ReadTaskEnter;

/**
 * Posted when the read progress of enterInfo has been uploaded.
 */
public class ReadInfoUploadSuccessEvent {
    public ReadTaskEnter enterInfo;

    public ReadInfoUploadSuccessEvent(ReadTaskEnter enterInfo) {
        this.enterInfo = enterInfo;
    }
}
