package com.tencent.klevin.base.router;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** Hands out the SDK's optional services (download, confirm dialog); the stand-in SDK has none. */
public class ServiceRouter {
    private static final ServiceRouter instance = new ServiceRouter();

    public static ServiceRouter getInstance() {
        return instance;
    }

    public <T> T getService(Class<T> type) {
        return null;
    }
}
