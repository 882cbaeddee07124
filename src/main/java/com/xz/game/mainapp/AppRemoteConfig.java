/*
 * Points every server group of RemoteConfigBase at the same base URL, so all HTTP clients set up
 * in MainApplication talk to one host.
 */
package com.xz.game.mainapp;

import com.alneto.model.RemoteConfigBase;

/**
 * The app's IRemoteConfig. Every server group lives at one base URL, read on each call from the
 * system property app.server.url (default http://localhost:8931, where the stand-in server listens);
 * the base's placeholder hosts are never used.
 */
public class AppRemoteConfig extends RemoteConfigBase {

    /**
     * Read on every call instead of cached, so changing the system property at run time moves all
     * later requests to the new base.
     */
    private static String server() {
        return System.getProperty("app.server.url", "http://localhost:8931");
    }

    @Override
    public String getCdnBaseUrl() {
        return server();
    }

    @Override
    public String getGateWayApiUrl() {
        return server();
    }

    @Override
    public String gameEnterUrl() {
        return server();
    }

    @Override
    public String apiBaseUrl() {
        return server();
    }

    @Override
    public String apiBaseCommonReportUrl() {
        return server();
    }

    @Override
    public String apiBaseReportUrl() {
        return server();
    }

    @Override
    public String apiTaskUrl() {
        return server();
    }

    @Override
    public String apiCbdAppUrl() {
        return server();
    }

    @Override
    public String apiCheatAppUrl() {
        return server();
    }

    @Override
    public String commonAssetUrl() {
        return server();
    }

    @Override
    public String apiPayUrl() {
        return server();
    }

    @Override
    public String getEcpmGroupConfig() {
        // The eCPM group config is the only address with a path: the layer.zip file under the same
        // base.
        return server() + "/layer.zip";
    }
}
