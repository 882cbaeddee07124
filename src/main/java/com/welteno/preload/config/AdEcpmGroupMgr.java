/*
 * Holds one layer list and a count of failed requests in a row, both reset by initData and
 * removeData. All methods lock the instance.
 */
package com.welteno.preload.config;

import com.welteno.http.bean.EcpmGroupBean;

/**
 * One ad type's eCPM layers (from layer.zip). A request goes to the first layer whose min_ecpm
 * the last real eCPM reaches, one layer lower for each max_fail failed requests in a row.
 */
public abstract class AdEcpmGroupMgr {
    private EcpmGroupBean data;
    private int failedRequests;

    public synchronized void initData(EcpmGroupBean bean) {
        data = bean;
        failedRequests = 0;
    }

    public synchronized boolean isInited() {
        return data != null && data.layers != null && !data.layers.isEmpty();
    }

    public synchronized void removeData() {
        data = null;
        failedRequests = 0;
    }

    /**
     * Counts a finished request: a success clears the failures.
     */
    public synchronized void addRequest(boolean success) {
        failedRequests = success ? 0 : failedRequests + 1;
    }

    /**
     * The level to request at, or null when there are no layers. Layers are listed from the
     * highest eCPM down.
     */
    public synchronized String getLevel(int lastRealEcpm) {
        if (!isInited()) {
            return null;
        }
        int last = data.layers.size() - 1;
        int index = last;
        for (int i = 0; i <= last; i++) {
            // Takes the first layer, highest first, whose min_ecpm the eCPM reaches. When none
            // does, the last layer stays chosen.
            if (lastRealEcpm >= data.layers.get(i).min_ecpm) {
                index = i;
                break;
            }
        }
        int maxFail = data.layers.get(index).max_fail;
        if (maxFail > 0) {
            // Example: with layers A (min 500), B (min 200, max_fail 3) and C (min 0), an eCPM of
            // 300 picks B. Four failures step down 4 / 3 = 1 layer to C, never past the last
            // layer. max_fail 0 keeps the chosen layer.
            index = Math.min(last, index + failedRequests / maxFail);
        }
        return data.layers.get(index).level;
    }
}
