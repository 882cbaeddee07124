/*
 * Callback that reports a single int status through go().
 */
package com.alneto.interfaces;

public interface ICallStatus {
    void go(int status);
}
