/*
 * Supplies service base URLs and config-driven page links to IRemoteConfig implementations. The
 * task, pay and gateway URLs switch between production and test hosts according to
 * Global.appConfig().isProductionServer(). The log, asset, CBD and cheat-monitor hosts are fixed.
 * The privacy and protocol links come from the ConfigBean that ConfigMgr holds, and they are null
 * until that bean exists with a non-empty value.
 */
package com.alneto.model;

import android.text.TextUtils;

import com.alneto.http.bean.ConfigBean;
import com.alneto.interfaces.IRemoteConfig;

public abstract class RemoteConfigBase implements IRemoteConfig {

    public static final String API_COMMON_ASSET = "http://asset.host-one.example";

    public static final String API_LOG_URL = "http://log.infra.host-one.example";

    public static final String API_CBD_BASE_URL = "http://cpd.host-two.example";

    public static final String API_GATE_WAY_URL = "http://gateway.host-one.example";

    public static final String API_TASK_URL = "http://api.task.host-one.example";

    public static final String API_PAY_URL = "http://api.pay.host-one.example";

    public static final String API_CHEAT_BASE_URL = "http://pmonitor1.host-two.example";

    public static final String API_DEBUG_GATE_WAY_URL = "http://test.gateway.host-one.example";

    public static final String API_DEBUG_TASK_URL = "http://test.api.task.host-one.example";

    public static final String API_DEBUG_PAY_URL = "http://test.api.pay.host-one.example";

    @Override
    public String apiTaskUrl() {
        // The server flag is read on every call, so a change to it applies to the next call
        // without any cached URL.
        if (Global.appConfig().isProductionServer()) return API_TASK_URL;
        return API_DEBUG_TASK_URL;
    }

    @Override
    public String apiPayUrl() {
        if (Global.appConfig().isProductionServer()) return API_PAY_URL;
        return API_DEBUG_PAY_URL;
    }

    /**
     * 正式都用正式网关
     */
    @Override
    public String getGateWayApiUrl() {
        if (Global.appConfig().isProductionServer()) return API_GATE_WAY_URL;
        return API_DEBUG_GATE_WAY_URL;
    }

    @Override
    public String apiCbdAppUrl() {
        if (Global.appConfig().isProductionServer()) {}
        // This returns the same constant whatever the server flag is.
        return API_CBD_BASE_URL;
    }

    @Override
    public String apiCheatAppUrl() {
        if (Global.appConfig().isProductionServer()) {}
        // Like the CBD URL, this is fixed for both environments.
        return API_CHEAT_BASE_URL;
    }

    @Override
    public String priviteUrl() {
        ConfigBean bean = ConfigMgr.sInstance.getConfigBean();

        if(bean == null) {
            // This is null before ConfigMgr has a ConfigBean, so callers must handle a null link.
            return null;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so an empty configured link is
        // returned as null.
        if(TextUtils.isEmpty(bean.privateUrl)) {
            return null;
        }

        return bean.privateUrl;
    }

    @Override
    public String protocolUrl() {
        ConfigBean bean = ConfigMgr.sInstance.getConfigBean();

        if(bean == null) {
            return null;
        }

        // The value comes from the ConfigBean field spelled protocalUrl.
        if(TextUtils.isEmpty(bean.protocalUrl)) {
            return null;
        }

        return bean.protocalUrl;
    }

    @Override
    public String apiBaseCommonReportUrl() {
        // Log reporting always uses the single fixed host, with no debug alternative.
        return API_LOG_URL;
    }

    @Override
    public String commonAssetUrl() {
        return API_COMMON_ASSET;
    }
}
