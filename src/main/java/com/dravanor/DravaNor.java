/*
 * Static holder for the step api. initRemoteApi stores the instance, and every later getRemoteApi
 * call returns it. Reading it before setting it fails fast with a message instead of a later null
 * dereference.
 */
package com.dravanor;

import com.dravanor.http.IXZStepRemoteApi;

import java.util.Objects;

public class DravaNor {

    private static IXZStepRemoteApi remoteApi;

    /**
     * Must run before any getRemoteApi call; a later call replaces the stored instance.
     */
    public static void initRemoteApi(IXZStepRemoteApi remoteApi) {
        DravaNor.remoteApi = remoteApi;
    }

    /**
     * Throws NullPointerException when initRemoteApi has not run yet.
     */
    public static IXZStepRemoteApi getRemoteApi() {
        return Objects.requireNonNull(remoteApi, "u should init remoteApi first for DravaNorServerApi");
    }
}
