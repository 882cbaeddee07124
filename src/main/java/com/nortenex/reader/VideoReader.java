/*
 * Supplies BaseReader with video timings that are fixed in the constructor and turned from seconds
 * into milliseconds.
 */
package com.nortenex.reader;

import com.nortenex.ReadTaskConfig;

/**
 * Reader of videos: a video plays by itself, so opening one grants its whole max_seconds and
 * scrolling grants nothing; round_seconds fill the ring.
 */
public class VideoReader extends BaseReader {
    private final ReadTaskConfig.ReadVideoConf conf = new ReadTaskConfig.ReadVideoConf();

    public VideoReader(IReaderListener listener) {
        super(listener);
        conf.round_seconds = 30;
        conf.max_seconds = 45;
    }

    @Override
    long roundMs() {
        return conf.round_seconds * 1000L;
    }

    @Override
    long maxArticleMs() {
        return conf.max_seconds * 1000L;
    }

    @Override
    long jumpGrantMs() {
        // The jump grant equals the per-video cap, so a 45 s video counts to its end with no input
        // and fills the 30 s ring after 30 s.
        return conf.max_seconds * 1000L;
    }

    @Override
    long scrollGrantMs() {
        return 0;
    }
}
