/*
 * Callback pair for the article SDK's init: success, or failure with a message.
 */
package com.zenreren.articlesdk.callback;

public interface IXzArticleSdkInitCallback {
    void initSuccess();

    void initFailed(String msg);
}
