package com.tencent.klevin.download.network;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public enum NetworkType {
    WIFI, MOBILE, NO_NETWORK, UNKNOWN
}
