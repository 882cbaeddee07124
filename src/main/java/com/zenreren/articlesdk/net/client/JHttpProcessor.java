/*
 * Singleton HTTP client for the article SDK: post writes the JSON body on SingleThreadPool, reads
 * the reply fully and parses it with Gson into the type argument of the callback's class. Every
 * outcome, including non-200 codes and exceptions, is posted to the main thread through one
 * Handler, so the callback never runs on the worker.
 */
package com.zenreren.articlesdk.net.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenreren.articlesdk.net.client.callback.XzHttpCallback;
import com.zenreren.articlesdk.utils.SingleThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON POSTs with HttpURLConnection on the SDK's single worker thread and reads the answer
 * into the callback's bean type.
 */
public class JHttpProcessor {
    private static final JHttpProcessor INSTANCE = new JHttpProcessor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private JHttpProcessor() {
    }

    public static JHttpProcessor get() {
        return INSTANCE;
    }

    public <T> void post(String url, String json, XzHttpCallback<T> callback) {
        SingleThreadPool.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // Any status but 200, other 2xx codes included, is a failure reported as "http"
                // plus the code, e.g. "http 404", and the body is left unread.
                if (code != HttpURLConnection.HTTP_OK) {
                    mainHandler.post(() -> callback.onReqFail("http " + code));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    // read returns -1 at end of stream, so looping while it is above zero stops
                    // there.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                T data = new Gson().fromJson(body.toString("UTF-8"), beanType(callback));
                mainHandler.post(() -> callback.onReqSuc(data));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text null.
                mainHandler.post(() -> callback.onReqFail(String.valueOf(e.getMessage())));
            }
        });
    }

    /** T of the callback's anonymous subclass, e.g. SdkInitResponseSdk. */
    private static Type beanType(XzHttpCallback<?> callback) {
        // Needs the callback's class to extend XzHttpCallback with a concrete type argument; a raw
        // subclass gives no ParameterizedType, and the cast throws inside post's try, ending in
        // onReqFail.
        return ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
