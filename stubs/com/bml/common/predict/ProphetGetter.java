// Stand-in for the closed com.bml.common ROM predictor: the ROM's name and version as the
// platform build reports them.
package com.bml.common.predict;

import android.os.Build;

public class ProphetGetter {
    private static final ProphetGetter instance = new ProphetGetter();

    public static ProphetGetter get() {
        return instance;
    }

    public Prediction getPrediction() {
        return new Prediction(Build.MANUFACTURER, Build.VERSION.INCREMENTAL);
    }

    public static class Prediction {
        private final String name;
        private final String version;

        Prediction(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }
}
