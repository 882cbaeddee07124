/*
 * Holds the remote API in one static field that stays null until setRemoteApi runs, so it must be
 * set before any server request.
 */
package com.welteno.model;

import com.welteno.interfaces.IXZSdkRemoteApi;

/**
 * The ad layer's globals, set by the Application.
 */
public class XZGlobal {
    private static IXZSdkRemoteApi sRemoteApi;

    public static IXZSdkRemoteApi getRemoteApi() {
        return sRemoteApi;
    }

    public static void setRemoteApi(IXZSdkRemoteApi remoteApi) {
        sRemoteApi = remoteApi;
    }
}
