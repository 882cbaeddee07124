/*
 * Serializable, so it can be carried inside TaskItem and between pages. Its fields are filled by
 * name from JSON.
 */
package com.alneto.http.bean;

import com.alneto.utils.GsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Entry of a read task: the read task id, its channels and bottom tasks, and how rewards are
 * claimed. It is passed between pages as JSON, so two entries are equal when their JSON is.
 */
public class ReadTaskEnter implements Serializable {
    public int read_task_id;
    public List<BaiduNewsChannel> channels;
    public List<Integer> bottom_tasks;
    public boolean auto_receive;
    public boolean force_refresh;
    public int inst_ad_cycle;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReadTaskEnter)) return false;
        // Compares by serialising both sides, so every field and every nested channel counts. Each
        // call pays for two full serialisations.
        return GsonUtils.toJson(this).equals(GsonUtils.toJson(o));
    }

    @Override
    public int hashCode() {
        // The hash is built from the same JSON as equals, which keeps the two consistent. Changing
        // a field after using the entry as a hash key leaves it filed under a stale hash.
        return GsonUtils.toJson(this).hashCode();
    }
}
