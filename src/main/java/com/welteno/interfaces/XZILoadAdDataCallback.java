/*
 * Ends a slot-data load: doFinish with a message, or onError with code and text.
 */
package com.welteno.interfaces;

/**
 * Result of loading a slot's server data.
 */
public interface XZILoadAdDataCallback {
    void onError(String errorCode, String errorInfo);

    void doFinish(String msg);
}
