package com.alneto.interfaces;

import com.alneto.http.bean.TaskReward;

/**
 * Result of a task reward request. onFail carries no reason.
 */
public interface IDataCall {
    void onSuccess(TaskReward item);
    void onFail();
}
