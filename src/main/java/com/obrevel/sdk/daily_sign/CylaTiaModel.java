/*
 * Calls two API endpoints with empty parameters. fetchSignData parses the sign data into a
 * CylaTiaModelBean and keeps it in signData only on success. claimReward returns the reward
 * response parsed as OpenBoxResult and leaves signData untouched.
 */
package com.obrevel.sdk.daily_sign;

import app.core.ApiClient;
import app.core.AppRuntime;

import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;

public class CylaTiaModel {

    public CylaTiaModelBean signData;

    public HttpResponseBean fetchSignData() {
        HashMap params = new HashMap();
        HttpResponseBean httpResult = ApiClient.request("/app/channel/cylaTiaIn", params, CylaTiaModelBean.class);
        if (httpResult.success()) {
            signData = (CylaTiaModelBean) httpResult.getDataBean();
            //模式为2时不显示相关推荐
            if (((AppRuntime) ApiClient.instance).getDisableSection() == 2) {
                signData.recommend_list = null;
            }
        }
        return httpResult;
    }

    public HttpResponseBean claimReward() {
        HashMap params = new HashMap();
        return ApiClient.request("/app/channel/signReward", params, OpenBoxResult.class);
    }

    public static class OpenBoxResult {
        public String title;
        public String subtitle;
    }
}
