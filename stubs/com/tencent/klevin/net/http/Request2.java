package com.tencent.klevin.net.http;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class Request2 {
    final String url;
    final String method;
    final Headers headers;

    private Request2(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private Headers headers;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder post(RequestBody body) {
            method = "POST";
            return this;
        }

        public Builder head() {
            method = "HEAD";
            return this;
        }

        public Builder get() {
            method = "GET";
            return this;
        }

        public Request2 build() {
            return new Request2(this);
        }
    }
}
