/*
 * Static holder for the IXZPayRemoteApi. initRemoteApi must run before getRemoteApi, or
 * getRemoteApi throws a NullPointerException carrying its message.
 */
package com.valrevel;

import com.valrevel.http.IXZPayRemoteApi;

import java.util.Objects;

public class ValreVel {

    private static IXZPayRemoteApi remoteApi;

    public static void initRemoteApi(IXZPayRemoteApi remoteApi) {
        ValreVel.remoteApi = remoteApi;
    }

    public static IXZPayRemoteApi getRemoteApi() {
        return Objects.requireNonNull(remoteApi, "u should init remoteApi first for ValreVelServerApi");
    }
}
