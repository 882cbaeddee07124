/*
 * Single task callback: a TaskItem on success, a message string on failure.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.TaskItem;

public interface ITaskLoadCall {
    void success(TaskItem taskListData);
    void loadFaild(String msg);
}
