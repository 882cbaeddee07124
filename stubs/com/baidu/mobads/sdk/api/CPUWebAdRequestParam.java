package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/** The settings of a CpuAdView request. */
public class CPUWebAdRequestParam {
    final String customUserId;
    final Map<String, String> extras;

    private CPUWebAdRequestParam(Builder builder) {
        customUserId = builder.customUserId;
        extras = new HashMap<>(builder.extras);
    }

    public static class Builder {
        private String customUserId;
        private final Map<String, String> extras = new HashMap<>();

        /** The stand-in landing page has a single font size. */
        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        /** The stand-in landing page has a single (light) mode. */
        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
