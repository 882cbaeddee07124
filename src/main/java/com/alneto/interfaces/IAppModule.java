/*
 * Single-method hook for opening the read activity from another module.
 */
package com.alneto.interfaces;

public interface IAppModule {
    void openReadActivity();
}
