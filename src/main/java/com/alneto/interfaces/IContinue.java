/*
 * No-argument callback that exposes a single go() method.
 */
package com.alneto.interfaces;

public interface IContinue {
    void go();
}
