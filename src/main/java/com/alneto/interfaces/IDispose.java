/*
 * Exposes one no-argument dispose() method for its implementers to release what they hold.
 */
package com.alneto.interfaces;

public interface IDispose {
    void dispose();
}
