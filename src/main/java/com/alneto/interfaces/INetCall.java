/*
 * Network result callback with parameterless success() and error() methods.
 */
package com.alneto.interfaces;

public interface INetCall {
    void success();
    void error();
}
