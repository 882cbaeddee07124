package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/** The settings of one content request; NativeCPUManager builds its page from them. */
public class CPUAdRequest {
    final String customUserId;
    final int listScene;
    final String keyWords;
    final Map<String, String> extras;

    private CPUAdRequest(Builder builder) {
        customUserId = builder.customUserId;
        listScene = builder.listScene;
        keyWords = builder.keyWords;
        extras = new HashMap<>(builder.extras);
    }

    public static class Builder {
        private String customUserId;
        private int listScene;
        private String keyWords;
        private final Map<String, String> extras = new HashMap<>();

        /** There are no app downloads here. */
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public Builder setListScene(int listScene) {
            this.listScene = listScene;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /** The stand-in landing page has a single font size. */
        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        /** The stand-in landing page has a single (light) mode. */
        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setKeyWords(String keyWords) {
            this.keyWords = keyWords;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
