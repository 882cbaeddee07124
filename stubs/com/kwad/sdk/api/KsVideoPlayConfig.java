package com.kwad.sdk.api;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** Play options; the stand-in plays no video, so they hold nothing. */
public class KsVideoPlayConfig {
    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
