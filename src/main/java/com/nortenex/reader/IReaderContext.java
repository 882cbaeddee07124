/*
 * Contract between a reading page and its time counter: the page hands over the task entry,
 * reports jumps, scrolls, ticks and exits, and reads getReadProgress back to draw the ring.
 */
package com.nortenex.reader;

import com.alneto.http.bean.ReadTaskEnter;

/**
 * Counts reading time of one read task into its ring (0 to 100). The page feeds it jumps,
 * scrolls and timer ticks.
 */
public interface IReaderContext {
    void init(ReadTaskEnter enterInfo);

    void setReadTaskEnterInfo(ReadTaskEnter enterInfo);

    /** A detail page was opened; newsId names the article or video. */
    void onNewsJumped(String newsId);

    /**
     * BaseReader ignores the position; only the fact that a scroll happened can grant time.
     */
    void onNewsScroll(int scrollY);

    /** One timer tick of the given milliseconds. */
    void update(int ms);

    float getReadProgress();

    /** The detail page closes. */
    void onExitLp();

    /** The task info of the entry was (re)loaded. */
    void onReadInfoLoadSuccess();

    /** The reward of a full ring was given; a new ring starts. */
    void onReadRewardSuccess();
}
