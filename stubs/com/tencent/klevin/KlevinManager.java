package com.tencent.klevin;

import android.content.Context;
import android.util.Log;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class KlevinManager {
    private static final KlevinManager instance = new KlevinManager();
    private Context context;
    private KlevinConfig config;

    public static KlevinManager getInstance() {
        return instance;
    }

    /** The SDK's entry point: the app context and the config the SDK works with. */
    public void init(Context context, KlevinConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public KlevinConfig getConfig() {
        return config;
    }

    public static void reportException(Throwable throwable) {
        Log.e("KLEVINSDK", "exception", throwable);
    }
}
