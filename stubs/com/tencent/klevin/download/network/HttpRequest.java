package com.tencent.klevin.download.network;

import java.util.Map;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
interface HttpRequest {
    void setCookie(String cookie);

    void addHeader(String name, String value);

    void setConnectTimeout(int connectTimeout);

    void setUrl(String url);

    void removeHeader(String name);

    void setMethod(String method);

    HttpResponse execute();

    void setReferer(String referer);

    Map<String, String> getRequestHeaders();

    void setUserAgent(String userAgent);

    String getCookie();

    void cancel();

    void setReadTimeout(int readTimeout);
}
