/*
 * Task detail callback: TaskDetailData on success, a message string on failure.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.TaskDetailData;

public interface ITaskDetailDataCall {
    void onSuccess(TaskDetailData data);
    void onFail(String msg);
}
