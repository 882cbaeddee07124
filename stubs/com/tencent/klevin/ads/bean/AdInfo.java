package com.tencent.klevin.ads.bean;

import java.io.Serializable;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** One ad as the SDK delivers it: how its click is handled and where it leads. */
public class AdInfo implements Serializable {
    private final int deliveryType;
    private final String landingPage;
    private final String downloadUrl;
    private final String packageName;

    public AdInfo(int deliveryType, String landingPage, String downloadUrl, String packageName) {
        this.deliveryType = deliveryType;
        this.landingPage = landingPage;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
