/*
 * Ends an init step: doFinish on success, or onError with a string code and message.
 */
package com.welteno.interfaces;

/**
 * Result of an init step (ad config, ad groups, one platform SDK).
 */
public interface XZIInitCallback {
    void doFinish();

    void onError(String code, String msg);
}
