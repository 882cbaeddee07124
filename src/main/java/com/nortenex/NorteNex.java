/*
 * Holds a single process-wide remote API that initRemoteApi must set before getRemoteApi is
 * called; otherwise getRemoteApi throws NullPointerException.
 */
package com.nortenex;

import com.nortenex.interfaces.IXZLkdRemoteApi;

import java.util.Objects;

public class NorteNex {

    private static IXZLkdRemoteApi remoteApi;

    public static void initRemoteApi(IXZLkdRemoteApi api) {
        remoteApi = api;
    }

    public static IXZLkdRemoteApi getRemoteApi() {
        return Objects.requireNonNull(remoteApi, "u should init remoteApi first for IXZLkdRemoteApi");
    }

}
