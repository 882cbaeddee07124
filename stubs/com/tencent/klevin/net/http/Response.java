package com.tencent.klevin.net.http;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class Response {
    private final int code;
    private final Headers headers;
    private final ResponseBody body;

    Response(int code, Headers headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }
}
