/*
 * Wraps one ReadTaskEnter given to the constructor. The field stays public, so it can be
 * reassigned afterwards.
 */
package com.alneto.events;

import com.alneto.http.bean.ReadTaskEnter;

/**
 * Posted when the read task info of enterInfo has loaded.
 */
public class ReadInfoLoadSuccessEvent {
    public ReadTaskEnter enterInfo;

    public ReadInfoLoadSuccessEvent(ReadTaskEnter enterInfo) {
        this.enterInfo = enterInfo;
    }
}
