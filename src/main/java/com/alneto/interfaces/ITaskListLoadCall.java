/*
 * Task list callback: TaskListData on success, a message string on failure.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.TaskListData;

public interface ITaskListLoadCall {

    void success(TaskListData taskListData);

    void loadFaild(String msg);
}
