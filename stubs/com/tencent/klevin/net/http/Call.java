package com.tencent.klevin.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** One HTTP exchange over HttpURLConnection; redirects are left to the caller. */
public class Call {
    private final Request2 request;
    private volatile HttpURLConnection connection;

    Call(Request2 request) {
        this.request = request;
    }

    public Response execute() {
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(request.method);
            if (request.headers != null) {
                for (Map.Entry<String, List<String>> e : request.headers.toMultimap().entrySet()) {
                    for (String value : e.getValue()) connection.addRequestProperty(e.getKey(), value);
                }
            }
            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(code, Headers.ofMultimap(connection.getHeaderFields()),
                    body == null ? null : new ResponseBody(body));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void cancel() {
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }
}
