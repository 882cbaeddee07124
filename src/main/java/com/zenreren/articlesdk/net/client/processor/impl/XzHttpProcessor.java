/*
 * Singleton that forwards post to whatever JHttpProcessor setHttpProcessor last stored.
 */
package com.zenreren.articlesdk.net.client.processor.impl;

import com.zenreren.articlesdk.net.client.JHttpProcessor;
import com.zenreren.articlesdk.net.client.callback.XzHttpCallback;

/**
 * The SDK's request entry; it hands each request to the processor set at init.
 */
public class XzHttpProcessor {
    private static final XzHttpProcessor INSTANCE = new XzHttpProcessor();
    private JHttpProcessor httpProcessor;

    private XzHttpProcessor() {
    }

    public static XzHttpProcessor get() {
        return INSTANCE;
    }

    public void setHttpProcessor(JHttpProcessor httpProcessor) {
        this.httpProcessor = httpProcessor;
    }

    public <T> void post(String url, String json, XzHttpCallback<T> callback) {
        // setHttpProcessor must run before the first post; until then httpProcessor is null and
        // this throws NullPointerException.
        httpProcessor.post(url, json, callback);
    }
}
