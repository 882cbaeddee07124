/*
 * Callers subclass this with a concrete T so JHttpProcessor can read the bean type from the
 * subclass.
 */
package com.zenreren.articlesdk.net.client.callback;

/**
 * Answer of one request, on the main thread; T is the bean the JSON body is read into.
 */
public abstract class XzHttpCallback<T> {
    public abstract void onReqSuc(T data);

    public abstract void onReqFail(String errMsg);
}
