package com.welteno.api.splash.loader;

/**
 * A mediation's default request for a splash slot (XZSplashAd keeps it as given).
 */
public class XZMediationRequestInfo {
}
