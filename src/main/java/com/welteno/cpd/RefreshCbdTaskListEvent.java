/*
 * An event object that carries only the localRefresh flag, which is false unless set.
 */
package com.welteno.cpd;

/**
 * The CPD task list changed; localRefresh when only local state changed.
 */
public class RefreshCbdTaskListEvent {
    public boolean localRefresh;
}
