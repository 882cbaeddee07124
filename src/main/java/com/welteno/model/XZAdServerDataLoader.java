/*
 * Lets a load go ahead only once its slot is known. A known slot calls doFinish at once on the
 * caller's thread. Otherwise the SDK is initialised again and the slot is checked afresh in the
 * init callback, with init errors passed straight through.
 */
package com.welteno.model;

import com.welteno.interfaces.XZIInitCallback;
import com.welteno.interfaces.XZILoadAdDataCallback;

/**
 * Makes sure a slot's server data (the ad config) is there before a load: when it is missing the
 * config is fetched again.
 */
public class XZAdServerDataLoader {
    private static XZAdServerDataLoader sInstance;

    public static synchronized XZAdServerDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new XZAdServerDataLoader();
        }
        return sInstance;
    }

    public void load(String type, String slotId, XZILoadAdDataCallback callback) {
        if (WELTENO.getInstance().isValidSlot(slotId)) {
            callback.doFinish(type);
            return;
        }
        WELTENO.getInstance().initSdk(new XZIInitCallback() {
            @Override
            public void doFinish() {
                // Both the SDK and the slot must be valid after init. A successful init that still
                // lacks the slot ends in error "404".
                if (WELTENO.getInstance().isSdkValid() && WELTENO.getInstance().isValidSlot(slotId)) {
                    callback.doFinish(type);
                } else {
                    callback.onError("404", "广告配置文件或者slot_id错误");
                }
            }

            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
