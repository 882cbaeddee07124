/*
 * Single-method callback that delivers a string result on success.
 */
package com.zenreren.articlesdk.callback;

public interface IXzPackageCallback {

    void success(String arg);
}
