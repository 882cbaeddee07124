package com.tencent.klevin;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class KlevinConfig {
    private final int directDownloadNetworkType;

    /** @param directDownloadNetworkType bit mask of the networks (2G 1, 3G 2, 4G 4, 5G 8, wifi 16) that must ask before a download */
    public KlevinConfig(int directDownloadNetworkType) {
        this.directDownloadNetworkType = directDownloadNetworkType;
    }

    public int getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }
}
