/*
 * Callback pair for a zip read: one result per entry with its name and text.
 */
package com.welteno.interfaces;

/**
 * Gets each wanted zip entry's text, then doFinish once.
 */
public interface XZIZipCallBack {
    void doResult(String fileName, String content);

    void doFinish();
}
