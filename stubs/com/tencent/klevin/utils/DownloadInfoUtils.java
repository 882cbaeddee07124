package com.tencent.klevin.utils;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.download.api.DownloadInfo;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class DownloadInfoUtils {
    public static Builder newBuilder(AdInfo adInfo) {
        return new Builder(adInfo);
    }

    public static class Builder {
        private final AdInfo adInfo;

        Builder(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        public DownloadInfo build() {
            return new DownloadInfo(adInfo.getDownloadUrl());
        }
    }
}
