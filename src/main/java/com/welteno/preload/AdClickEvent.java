/*
 * Carries a clicked reward ad's info and its click type, for RxBus subscribers.
 */
package com.welteno.preload;

import com.welteno.model.data.XZAdInfo;

public class AdClickEvent {
    public XZAdInfo info;
    public int clickType;
}
