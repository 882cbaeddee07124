/*
 * Adapts the download module's HttpRequest interface onto the klevin HTTP client. Setters collect
 * a method, a URL and a header map. execute builds one Request2 from them, runs it synchronously,
 * and wraps the Response in a DefaultHttpResponse. The Call from the latest execute is kept so
 * cancel can abort it; cancel before execute does nothing. Cookie and Referer are plain entries in
 * the same header map, so removeHeader and getRequestHeaders see them too.
 */
package com.tencent.klevin.download.network;

import android.text.TextUtils;

import com.tencent.klevin.download.core.util.UrlUtils;
import com.tencent.klevin.net.http.Call;
import com.tencent.klevin.net.http.Headers;
import com.tencent.klevin.net.http.HttpClient;
import com.tencent.klevin.net.http.Request2;
import com.tencent.klevin.net.http.RequestBody;
import com.tencent.klevin.net.http.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DefaultHttpRequest implements HttpRequest {

    /**
     * Header names are case-sensitive keys here, and setting the same name twice keeps only the
     * last value.
     */
    private final Map<String, String> headers = new HashMap<String, String>();
    private Call call;
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private String method = "GET";
    private String url;
    private String userAgent;

    private static class DefaultHttpResponse implements HttpResponse {

        /**
         * Copy of the response headers taken once at construction, keyed exactly as toMultimap
         * returns them.
         */
        private final Map<String, List<String>> headers = new HashMap<String, List<String>>();
        private final Response response;
        private final String url;

        DefaultHttpResponse(String url, Response response) {
            this.url = url;
            this.response = response;
            headers.putAll(response.headers().toMultimap());
        }

        @Override
        public String getHeader(String header) {
            // The lookup uses the lowercased name, so it only finds headers whose keys the
            // multimap holds in lower case. Only the first value of a repeated header is returned.
            List<String> values = headers.get(header.toLowerCase());
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            return null;
        }

        @Override
        public InputStream getBody() throws IOException {
            if (response.body() == null) {
                throw new IOException("body is empty");
            }
            return response.body().byteStream();
        }

        @Override
        public int getStatusCode() {
            return response.code();
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        @Override
        public String getRedirectUrl() {
            // Location is read through getHeader, so the same lowercase lookup rule applies, and
            // the request URL is passed as the base for resolving it.
            return UrlUtils.resolveUrl(url, getHeader("Location"));
        }
    }

    @Override
    public void setCookie(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
    }

    @Override
    public void addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            this.headers.put(name, value);
        }
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void removeHeader(String name) {
        headers.remove(name);
    }

    @Override
    public void setMethod(String method) {
        if (!TextUtils.isEmpty(method)) {
            this.method = method;
        }
    }

    @Override
    public HttpResponse execute() {
        Request2.Builder builder = new Request2.Builder();
        builder.url(url).headers(Headers.of(headers));
        // Only exact uppercase POST and HEAD are recognised; any other method, including lowercase
        // post, is sent as GET.
        if ("POST".equals(method)) {
            builder.post((RequestBody) null);
        } else if ("HEAD".equals(method)) {
            builder.head();
        } else {
            builder.get();
        }
        call = HttpClient.newCall(builder.build());
        return new DefaultHttpResponse(url, call.execute());
    }

    @Override
    public void setReferer(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Returns a copy, so callers cannot change the headers that execute will send.
        return new HashMap<String, String>(headers);
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getCookie() {
        return headers.get("Cookie");
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

}
