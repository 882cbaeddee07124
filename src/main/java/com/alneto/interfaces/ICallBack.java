/*
 * Callback with two outcomes, sure() and cancel(), neither carrying data.
 */
package com.alneto.interfaces;

/**
 * 回调
 */
public interface ICallBack {
    void sure();

    void cancel();
}
