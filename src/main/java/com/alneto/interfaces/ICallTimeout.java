/*
 * Callback invoked through timeout(), with no arguments and no result.
 */
package com.alneto.interfaces;

public interface ICallTimeout {
    void timeout();
}
