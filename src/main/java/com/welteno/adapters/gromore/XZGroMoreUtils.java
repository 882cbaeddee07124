/*
 * Copies price and source details from a GroMore eCPM info object into an XZAdInfo tracking
 * record, resolving a readable sub-platform name along the way.
 */
package com.welteno.adapters.gromore;

import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.welteno.define.AdNameType;
import com.welteno.model.data.XZAdInfo;

public class XZGroMoreUtils {

    /**
     * Does nothing when either argument is null; otherwise it overwrites the sub-platform name,
     * request id, pre-eCPM, real eCPM and bidding type on the tracking record.
     */
    public static void setAdInfoFromGromore(XZAdInfo mTrackingInfo, GMAdEcpmInfo GMAdEcpmInfo){
        if(GMAdEcpmInfo != null){
            GMAdEcpmInfo.getPreEcpm();
            if(mTrackingInfo != null){
                String sdkName = GMAdEcpmInfo.getCustomAdNetworkPlatformName();

                String adnName = GMAdEcpmInfo.getAdNetworkPlatformName();
                // The name lookup runs on the raw network name before empty values are replaced,
                // so a null name is passed to AdNameType as is.
                String platformName = AdNameType.platformName(adnName);
                if (TextUtils.isEmpty(adnName))adnName = "";
                if (TextUtils.isEmpty(sdkName))sdkName = "";
                if(TextUtils.isEmpty(platformName)) platformName = AdNameType.platformName(sdkName);
                // If neither name maps to a platform, a marker is built from both, e.g. empty
                // network name and custom name "abc" give "NO__abc".
                if(TextUtils.isEmpty(platformName)) platformName = "NO_"+adnName +"_"+sdkName;


                mTrackingInfo.setSubPlatformName(platformName);

                mTrackingInfo.setmRequestId(GMAdEcpmInfo.getRequestId());
                Double dPriceEcpm = Double.valueOf(GMAdEcpmInfo.getPreEcpm());//分价格
                mTrackingInfo.setmPreEcpm(GMAdEcpmInfo.getPreEcpm());
                // Treats the pre-eCPM as a price in cents (fen) and truncates to whole units by
                // integer division, e.g. 1250.7 → 1250 → 12.
                mTrackingInfo.setRealEcpm(Double.valueOf(dPriceEcpm.intValue()/100).intValue());
                mTrackingInfo.setnBiddingType(GMAdEcpmInfo.getReqBiddingType());
            }
        }
    }
}
