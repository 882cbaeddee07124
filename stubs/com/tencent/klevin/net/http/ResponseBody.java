package com.tencent.klevin.net.http;

import java.io.InputStream;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class ResponseBody {
    private final InputStream stream;

    ResponseBody(InputStream stream) {
        this.stream = stream;
    }

    public InputStream byteStream() {
        return stream;
    }
}
