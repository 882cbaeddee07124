/*
 * Singleton that keeps the read task and bottom tasks of each ReadTaskEnter. loadTaskInfo fetches
 * them, stores a task_id map for the entry and then announces it; getTaskInfo reads from that map,
 * so it only answers after a successful load. Upload and reward calls send the entry's
 * read_task_id and answer through RxBus events that carry the entry, so each listener can match
 * its own. Load and upload failures are only logged, while reward failures become a
 * ReadRewardFailEvent.
 */
package com.nortenex.model.baidu.model;

import com.alneto.events.ReadInfoLoadSuccessEvent;
import com.alneto.events.ReadInfoUploadSuccessEvent;
import com.alneto.events.ReadRewardFailEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.nortenex.NorteNex;
import com.nortenex.http.packages.ReadRewardC2S;
import com.nortenex.http.packages.ReadTaskInfoC2S;
import com.nortenex.http.packages.ReadUploadC2S;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read task state of each entry, loaded from the server. Results go out on the RxBus:
 * ReadInfoLoadSuccessEvent, ReadInfoUploadSuccessEvent, ReadRewardSuccessEvent / FailEvent.
 */
public class NewsModel {
    private static final String TAG = "NewsModel";
    private static NewsModel sInstance;
    /**
     * Keyed by ReadTaskEnter through its equals and hashCode. An entry's map is replaced on each
     * successful load and never removed.
     */
    private final Map<ReadTaskEnter, Map<Integer, TaskItem>> tasks = new HashMap<>();

    public static NewsModel getInstance() {
        if (sInstance == null) {
            synchronized (NewsModel.class) {
                if (sInstance == null) {
                    sInstance = new NewsModel();
                }
            }
        }
        return sInstance;
    }

    private NewsModel() {
    }

    /** Loads the read task and the bottom tasks of the entry. */
    public void loadTaskInfo(ReadTaskEnter enterInfo) {
        // A null entry is ignored, and no event is posted.
        if (enterInfo == null) {
            return;
        }
        ReadTaskInfoC2S msg = new ReadTaskInfoC2S();
        msg.task_ids = new ArrayList<>();
        // The read task id goes first and the bottom tasks follow, e.g. read task 5 with bottom
        // tasks [7, 8] asks for [5, 7, 8].
        msg.task_ids.add(enterInfo.read_task_id);
        if (enterInfo.bottom_tasks != null) {
            msg.task_ids.addAll(enterInfo.bottom_tasks);
        }
        NorteNex.getRemoteApi().readTaskInfo(msg)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(s -> {
                    // A nonzero code or missing data only logs a warning; no event fires, so
                    // listeners keep whatever they had.
                    if (s.code != 0 || s.data == null) {
                        LogUtils.w(TAG, "loadTaskInfo: " + s.msg + "[" + s.code + "]");
                        return;
                    }
                    // A fresh map replaces the old one whole, so tasks missing from the reply
                    // disappear. If task_ids repeat, the last item wins.
                    Map<Integer, TaskItem> map = new HashMap<>();
                    for (TaskItem item : s.data) {
                        map.put(item.task_id, item);
                    }
                    tasks.put(enterInfo, map);
                    // Posted after the store, so listeners that call getTaskInfo already see the
                    // new data.
                    RxBus.getInstance().post(new ReadInfoLoadSuccessEvent(enterInfo));
                }, e -> LogUtils.e(TAG, "loadTaskInfo: " + e));
    }

    /** The loaded task, or null before loading or for an id the entry does not have. */
    public TaskItem getTaskInfo(ReadTaskEnter enterInfo, int taskId) {
        Map<Integer, TaskItem> map = tasks.get(enterInfo);
        return map == null ? null : map.get(taskId);
    }

    /** Sends the read task's progress (0 to 100). */
    public void uploadReadInfo(ReadTaskEnter enterInfo, int progress) {
        if (enterInfo == null) {
            return;
        }
        ReadUploadC2S msg = new ReadUploadC2S();
        msg.task_id = enterInfo.read_task_id;
        msg.progress = progress;
        NorteNex.getRemoteApi().readUpload(msg)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(s -> {
                    // Only success posts an event; a failure is logged and the upload is not
                    // retried.
                    if (s.code == 0) {
                        RxBus.getInstance().post(new ReadInfoUploadSuccessEvent(enterInfo));
                    } else {
                        LogUtils.w(TAG, "uploadReadInfo: " + s.msg + "[" + s.code + "]");
                    }
                }, e -> LogUtils.e(TAG, "uploadReadInfo: " + e));
    }

    /** Claims the reward of the full ring of the entry's read task. */
    public void receiveReadReward(ReadTaskEnter enterInfo) {
        // enterInfo must not be null, because its read_task_id is read directly.
        ReadRewardC2S msg = new ReadRewardC2S();
        msg.task_id = enterInfo.read_task_id;
        NorteNex.getRemoteApi().readReward(msg)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(s -> {
                    if (s.code == 0 && s.data != null) {
                        // Success posts the reward amounts for the entry, then an asset refresh so
                        // balances reload.
                        RxBus.getInstance().post(new ReadRewardSuccessEvent(enterInfo, s.data.getAsset(), s.data.getCoupon()));
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                    } else {
                        // A nonzero code or missing data becomes a fail event with the server's
                        // code and msg. A thrown error uses code -1 and the error's text.
                        RxBus.getInstance().post(new ReadRewardFailEvent(enterInfo, s.code, s.msg));
                    }
                }, e -> RxBus.getInstance().post(new ReadRewardFailEvent(enterInfo, -1, e.toString())));
    }
}
