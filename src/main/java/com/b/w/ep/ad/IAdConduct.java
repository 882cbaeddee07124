/*
 * A sink for ad events. Full records and feed-ad records share one parameter list, and keyAdValue
 * reports an ad union type, type, name and error code. All arguments arrive as plain ints and
 * strings.
 */
package com.b.w.ep.ad;

/**
 * Where the EP layer records ad activity (BWEP.adActiveRecord / keyAdValue); app.ad.proxy hands
 * out a proxy over its no-op conduct.
 */
public interface IAdConduct {
    void adActiveRecord(ActionType conductType, int code, int act, String name, int adId, String adUrl,
                        int biddingType, int ecpm, long delayMillis);

    void keyAdValue(int adUnionType, int type, String name, int errorCode);

    void feedsAdActiveRecord(ActionType conductType, int code, int act, String name, int adId, String adUrl,
                             int biddingType, int ecpm, long delayMillis);
}
