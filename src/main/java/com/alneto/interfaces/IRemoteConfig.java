/*
 * Supplies server addresses as strings, among them API, CDN, gateway, report, task, pay, protocol
 * and privacy URLs, plus an ecpm group config string.
 */
package com.alneto.interfaces;

public interface IRemoteConfig {

    String getCdnBaseUrl();
    String getGateWayApiUrl();
    String gameEnterUrl();

    String apiBaseUrl();

    /**
     * 打点地址
     */
    String apiBaseCommonReportUrl();

    /**
     * Kept deprecated beside apiBaseCommonReportUrl, which carries the documented report address.
     */
    @Deprecated
    String apiBaseReportUrl();
    String apiTaskUrl();
    String apiCbdAppUrl();
    String protocolUrl();
    String priviteUrl();
    String apiCheatAppUrl();

    String commonAssetUrl();

    String apiPayUrl();

    String getEcpmGroupConfig();
}
