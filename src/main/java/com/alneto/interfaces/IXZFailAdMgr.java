/*
 * Declares forceResetShanhu and addFailedShanhu, both taking no arguments and returning nothing.
 */
package com.alneto.interfaces;

public interface IXZFailAdMgr {
    void forceResetShanhu();
    void addFailedShanhu();
}
