/*
 * Turns page events into ring progress for one read task. The page hands over the task entry
 * through init or setReadTaskEnterInfo, and both also pull the server's state. onNewsJumped and
 * onNewsScroll then set a time budget, and update spends it tick by tick. The subclasses only
 * supply the four durations. onExitLp uploads a partly filled ring and forgets the article, and
 * onReadRewardSuccess empties the ring so counting can begin again. All state sits in plain fields
 * with no locking.
 */
package com.nortenex.reader;

import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.nortenex.model.baidu.model.NewsModel;

/**
 * Shared counting of NewsReader and VideoReader. Time counts only while some granted time is
 * left (a jump to a new article or a scroll grants it), at most maxArticleMs per article, and
 * roundMs of counted time fill the ring. A full ring is uploaded as 100 before onReadFinish, and
 * no time counts while the task has no times left or the ring waits for its reward.
 */
abstract class BaseReader implements IReaderContext {
    private final IReaderListener listener;
    protected ReadTaskEnter enterInfo;
    private float progress = 0f;
    private String newsId;
    /**
     * grantedMs is the budget still to count and articleMs is what the current article has
     * counted. A jump resets both. grantedMs can drop below zero, because a tick is always spent
     * whole.
     */
    private long grantedMs, articleMs;
    /**
     * pauseTold keeps onReadPause to one call per empty budget. A new jump, or a scroll that
     * leaves time granted, clears it.
     */
    private boolean canRead = true, finished = false, pauseTold = false;

    BaseReader(IReaderListener listener) {
        this.listener = listener;
    }

    /** Time one full ring takes. */
    abstract long roundMs();

    /** Most time one article or video can give. */
    abstract long maxArticleMs();

    /** Time granted by opening a new article. */
    abstract long jumpGrantMs();

    /** Time granted by a scroll (0: scrolling grants nothing). */
    abstract long scrollGrantMs();

    @Override
    public void init(ReadTaskEnter enterInfo) {
        setReadTaskEnterInfo(enterInfo);
    }

    @Override
    public void setReadTaskEnterInfo(ReadTaskEnter enterInfo) {
        this.enterInfo = enterInfo;
        syncWithTask();
    }

    @Override
    public void onNewsJumped(String newsId) {
        // Reloading the same article grants nothing new.
        if (newsId == null || newsId.equals(this.newsId)) {
            return;
        }
        this.newsId = newsId;
        articleMs = 0;
        grantedMs = jumpGrantMs();
        pauseTold = false;
    }

    @Override
    public void onNewsScroll(int scrollY) {
        if (newsId == null || articleMs >= maxArticleMs()) {
            return;
        }
        // Math.max keeps a larger jump grant. In NewsReader, a scroll with 7 s left gives 8 s, not
        // 15 s. With a scroll grant of 0 nothing changes.
        grantedMs = Math.max(grantedMs, scrollGrantMs());
        if (grantedMs > 0) {
            pauseTold = false;
        }
    }

    @Override
    public void update(int ms) {
        if (newsId == null || !canRead || finished || articleMs >= maxArticleMs()) {
            return;
        }
        if (grantedMs <= 0) {
            if (!pauseTold) {
                pauseTold = true;
                listener.onReadPause();
            }
            return;
        }
        // A whole tick is counted even when less was granted: 1 s left and a 3 s tick count 3 s
        // and leave grantedMs at -2000.
        grantedMs -= ms;
        articleMs += ms;
        // With a 30 s ring, a 1000 ms tick adds 100000/30000 ≈ 3.33, so thirty ticks fill it. min
        // caps the ring at 100.
        progress = Math.min(100f, progress + ms * 100f / roundMs());
        if (progress >= 100f) {
            finished = true;
            // The full ring is uploaded here, which is why onExitLp uploads only values below 100.
            NewsModel.getInstance().uploadReadInfo(enterInfo, 100);
            listener.onReadFinish();
            return;
        }
        listener.onReadRunning();
        // This fires once per article, since later ticks return early at the top. A tick that
        // fills the ring returns before reaching it.
        if (articleMs >= maxArticleMs()) {
            listener.onOneReadFinish();
        }
    }

    @Override
    public float getReadProgress() {
        return progress;
    }

    @Override
    public void onExitLp() {
        // The cast truncates, so 56.7 uploads as 56. Clearing newsId makes a reopened article
        // count as a new jump with a fresh grant.
        if (progress > 0f && progress < 100f) {
            NewsModel.getInstance().uploadReadInfo(enterInfo, (int) progress);
        }
        newsId = null;
        grantedMs = 0;
    }

    @Override
    public void onReadInfoLoadSuccess() {
        syncWithTask();
    }

    @Override
    public void onReadRewardSuccess() {
        progress = 0f;
        // canRead is left as it was; only the next sync with the task changes it.
        finished = false;
    }

    /** Takes the server's state of the read task when it is known: times left and progress. */
    private void syncWithTask() {
        if (enterInfo == null) {
            return;
        }
        TaskItem task = NewsModel.getInstance().getTaskInfo(enterInfo, enterInfo.read_task_id);
        if (task == null) {
            return;
        }
        // With no times left, update counts nothing, however much time is granted.
        canRead = task.times_crt > 0;
        // The ring never goes back: a local 40 against a server 25 stays 40, and a server value
        // above 100 counts as 100.
        progress = Math.max(progress, Math.min(100, task.pro_crt));
        finished = progress >= 100f;
    }
}
