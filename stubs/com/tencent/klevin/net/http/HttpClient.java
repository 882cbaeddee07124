package com.tencent.klevin.net.http;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class HttpClient {
    public static Call newCall(Request2 request) {
        return new Call(request);
    }
}
