/*
 * Load result callback: loadSuccess, or loadFailed with an error string.
 */
package com.alneto.interfaces;

public interface ILoaderCallback {
    void loadSuccess();
    void loadFailed(String error);
}
