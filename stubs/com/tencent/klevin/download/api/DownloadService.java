package com.tencent.klevin.download.api;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public interface DownloadService {
    void startDownload(DownloadInfo info);
}
