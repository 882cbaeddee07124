package com.tencent.klevin.adclick;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.Logger;
import com.tencent.klevin.download.api.DownloadInfo;
import com.tencent.klevin.download.api.DownloadService;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** Reports an ad click; the stand-in SDK has no report server, so the report is logged. */
class ClickReportTask implements Runnable {
    private final DownloadInfo info;

    ClickReportTask(AdInfo adInfo, DownloadInfo info, DownloadService downloader) {
        this.info = info;
    }

    @Override
    public void run() {
        Logger.d("KLEVINSDK_adClickManager", "click reported: " + info.getUrl());
    }
}
