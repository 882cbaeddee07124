package com.tencent.klevin.download.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
interface HttpResponse {
    String getHeader(String header);

    InputStream getBody() throws IOException;

    int getStatusCode();

    Map<String, List<String>> getHeaders();

    String getRedirectUrl();
}
