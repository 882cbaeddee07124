/*
 * Holds the one IPrireToRemoteApi instance: startup stores it with initRemoteApi, and callers
 * fetch it through getRemoteApi.
 */
package com.prireto;

import com.prireto.http.IPrireToRemoteApi;

import java.util.Objects;

public class PrireTo {

    private static IPrireToRemoteApi remoteApi;

    /**
     * Must run before any getRemoteApi call; a later call replaces the stored instance.
     */
    public static void initRemoteApi(IPrireToRemoteApi remoteApi) {
        PrireTo.remoteApi = remoteApi;
    }

    /**
     * Throws NullPointerException when initRemoteApi has not run yet.
     */
    public static IPrireToRemoteApi getRemoteApi() {
        return Objects.requireNonNull(remoteApi, "u should init remoteApi first for PrireToServerApi");
    }
}
