/*
 * Plain holder; list stays null, not empty, when the server omits it.
 */
package com.alneto.http.bean;

import java.util.List;

/**
 * A task list from the server.
 */
public class TaskListData {
    public List<TaskItem> list;
}
