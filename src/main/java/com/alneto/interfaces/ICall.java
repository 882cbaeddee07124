/*
 * No-argument callback with no result, for running a deferred action.
 */
package com.alneto.interfaces;

public interface ICall{
    void call();
}
