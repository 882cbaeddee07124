/*
 * Mutable record of one ad's tracking data, with empty-string defaults so getters of unset text
 * fields give "" rather than null. Listeners get copies from fromAdapter, fromBaseAd or the test
 * info, so their changes do not reach the adapter's own instance. Those copies still share the
 * same adapter reference.
 */
package com.welteno.model.data;

import com.welteno.base.XZAdBaseAdapter;
import com.welteno.base.XZNativeBaseAd;

/**
 * Tracking info of one ad: where it came from (platform, placement ids, eCPM), where it is shown
 * (scenario, logic tag) and what happened to it (shown, clicked, rewarded, closed). Adapters own
 * one; listeners get copies made by fromAdapter / fromBaseAd.
 */
public class XZAdInfo {
    /**
     * AdLoaderBase.conditionUpdate sends scenario to the server as pos.
     */
    private String scenario = "";
    private String logicTag = "";
    private String platformName = "";
    private String subPlatformName = "";
    private String adType = "";
    private String xzPlacementId = "";
    private String mPlatformPlacementId = "";
    /**
     * Whole numbers. realEcpm is what AdLoaderBase reports in condition updates and returns from
     * getEcpm.
     */
    private int ecpm;
    private int realEcpm;
    /**
     * All false until set. A copy keeps the values of the moment it was made and does not follow
     * later changes.
     */
    private boolean rewarded;
    private boolean showed;
    private boolean clicked;
    private boolean closed;
    private String mRequestId = "";
    private String mPreEcpm = "";
    private int nBiddingType;
    private String segmentId = "";
    /**
     * transient keeps the adapter out of Java and Gson serialization. copy passes the same
     * reference on, and destroy nulls only this instance's reference.
     */
    private transient XZAdBaseAdapter baseAdapter;

    /**
     * A copy of the adapter's tracking info; an empty info when there is none.
     */
    public static XZAdInfo fromAdapter(XZAdBaseAdapter adapter) {
        // A null adapter, or one without tracking info, gives a fresh info with all defaults,
        // never null.
        if (adapter == null || adapter.getmTrackingInfo() == null) {
            return new XZAdInfo();
        }
        return adapter.getmTrackingInfo().copy();
    }

    /**
     * A copy of the native ad's tracking info; an empty info when there is none.
     */
    public static XZAdInfo fromBaseAd(XZNativeBaseAd baseAd) {
        if (baseAd == null || baseAd.getmAdTrackingInfo() == null) {
            return new XZAdInfo();
        }
        return baseAd.getmAdTrackingInfo().copy();
    }

    /**
     * The info reported when ads are switched off: a watched, rewarded reward video.
     */
    public static XZAdInfo getTestXzAdInfo() {
        XZAdInfo info = new XZAdInfo();
        info.platformName = "test";
        info.subPlatformName = "test";
        info.adType = "reward";
        info.rewarded = true;
        info.showed = true;
        info.closed = true;
        return info;
    }

    private XZAdInfo copy() {
        // Copies field by field. A new field must be added here too, or copies will hold its
        // default.
        XZAdInfo info = new XZAdInfo();
        info.scenario = scenario;
        info.logicTag = logicTag;
        info.platformName = platformName;
        info.subPlatformName = subPlatformName;
        info.adType = adType;
        info.xzPlacementId = xzPlacementId;
        info.mPlatformPlacementId = mPlatformPlacementId;
        info.ecpm = ecpm;
        info.realEcpm = realEcpm;
        info.rewarded = rewarded;
        info.showed = showed;
        info.clicked = clicked;
        info.closed = closed;
        info.mRequestId = mRequestId;
        info.mPreEcpm = mPreEcpm;
        info.nBiddingType = nBiddingType;
        info.segmentId = segmentId;
        // Shared, not copied: all copies point to the same adapter object.
        info.baseAdapter = baseAdapter;
        return info;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getLogicTag() {
        return logicTag;
    }

    public void setLogicTag(String logicTag) {
        this.logicTag = logicTag;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getSubPlatformName() {
        return subPlatformName;
    }

    public void setSubPlatformName(String subPlatformName) {
        this.subPlatformName = subPlatformName;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getXzPlacementId() {
        return xzPlacementId;
    }

    public void setXzPlacementId(String xzPlacementId) {
        this.xzPlacementId = xzPlacementId;
    }

    /**
     * The getter and setter names differ (getm... versus set...), but both use
     * mPlatformPlacementId.
     */
    public String getmPlatformPlacementId() {
        return mPlatformPlacementId;
    }

    public void setPlatformPlacementId(String platformPlacementId) {
        this.mPlatformPlacementId = platformPlacementId;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getRealEcpm() {
        return realEcpm;
    }

    public void setRealEcpm(int realEcpm) {
        this.realEcpm = realEcpm;
    }

    public boolean getRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setBaseAdapter(XZAdBaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    /**
     * The request id and pre-eCPM have setters but no getters here and are left out of toString.
     * They travel only through copy.
     */
    public void setmRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public void setmPreEcpm(String preEcpm) {
        this.mPreEcpm = preEcpm;
    }

    public void setnBiddingType(int biddingType) {
        this.nBiddingType = biddingType;
    }

    /**
     * The mediation's request bidding type as a name: 0 waterfall, 1 client bidding, 2 server
     * bidding.
     */
    public String getBiddingTypeName() {
        if (nBiddingType == 1) {
            return "client_bidding";
        }
        if (nBiddingType == 2) {
            return "server_bidding";
        }
        // Any value other than 1 or 2 also gives "normal".
        return "normal";
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void destroy() {
        // Drops only this instance's adapter reference. Earlier copies keep theirs, and the
        // adapter itself is not destroyed.
        baseAdapter = null;
    }

    @Override
    public String toString() {
        // Leaves out request id, pre-eCPM, bidding type and segment id.
        return "XZAdInfo{platform=" + platformName + ", sub=" + subPlatformName + ", type=" + adType
                + ", slot=" + xzPlacementId + ", platformSlot=" + mPlatformPlacementId
                + ", ecpm=" + ecpm + ", realEcpm=" + realEcpm + ", scenario=" + scenario
                + ", tag=" + logicTag + ", showed=" + showed + ", clicked=" + clicked
                + ", rewarded=" + rewarded + ", closed=" + closed + "}";
    }
}
