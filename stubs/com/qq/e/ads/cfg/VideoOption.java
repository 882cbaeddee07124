package com.qq.e.ads.cfg;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/** Video play options; the stand-in plays no video, so they hold nothing. */
public class VideoOption {
    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
