/*
 * Extends IAdClose with a showed() notification alongside the inherited show callbacks.
 */
package com.alneto.interfaces;

public interface IAdCloseEx extends IAdClose {
    void showed();
}
