/*
 * Plain holder; params stays a raw string and is not parsed here.
 */
package com.alneto.http.bean;

/**
 * Detail of a task; params is the detail JSON.
 */
public class TaskDetailData {
    public String params;
}
