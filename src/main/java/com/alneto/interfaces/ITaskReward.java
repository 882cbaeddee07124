/*
 * Reward callback: TaskReward on success, a parameterless error() otherwise.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.TaskReward;

public interface ITaskReward {
    void loadSuccess(TaskReward reward);
    void error();
}
