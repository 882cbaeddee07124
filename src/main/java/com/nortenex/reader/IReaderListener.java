package com.nortenex.reader;

/**
 * What a reader reports while it counts reading time, always on the thread calling update.
 */
public interface IReaderListener {
    /** Reading time was counted; the ring moved. */
    void onReadRunning();

    /** The granted time ran out; scrolling or switching the article goes on. */
    void onReadPause();

    /** The current article gave all the time one article may give; another one goes on. */
    void onOneReadFinish();

    /** The ring is full; its reward can be claimed. */
    void onReadFinish();
}
