/*
 * Gets one shown ad's outcome: show success, a failure message or the dismissed ad's info.
 */
package com.welteno.interfaces;

import com.welteno.model.data.XZAdInfo;

/**
 * The caller's side of one ad show.
 */
public interface XZIAdLogicHandler {
    void onAdFailed(String msg);

    void onAdDismissed(XZAdInfo info);

    void showSuccess();
}
