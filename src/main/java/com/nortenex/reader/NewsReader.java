/*
 * Supplies BaseReader with article timings that are fixed in the constructor and turned from
 * seconds into milliseconds.
 */
package com.nortenex.reader;

import com.nortenex.ReadTaskConfig;

/**
 * Reader of articles: opening an article grants action_timeout seconds, each scroll grants
 * resume_seconds, one article gives at most max_seconds, and round_seconds fill the ring.
 */
public class NewsReader extends BaseReader {
    private final ReadTaskConfig.ReadNewsConf conf = new ReadTaskConfig.ReadNewsConf();

    public NewsReader(IReaderListener listener) {
        super(listener);
        // With these values an article counts at most 60 s, worth two rings. An untouched article
        // stops counting after 10 s, which gives 33.3 of the ring, and each scroll resumes
        // counting for 8 s.
        conf.round_seconds = 30;
        conf.max_seconds = 60;
        conf.action_timeout = 10;
        conf.resume_seconds = 8;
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
        return conf.action_timeout * 1000L;
    }

    @Override
    long scrollGrantMs() {
        return conf.resume_seconds * 1000L;
    }
}
