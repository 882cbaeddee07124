package com.tencent.klevin.download.api;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class DownloadInfo {
    private final String url;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
