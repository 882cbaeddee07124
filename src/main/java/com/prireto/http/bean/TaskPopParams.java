/*
 * Single-field holder; the field name must match the JSON key.
 */
package com.prireto.http.bean;

/**
 * The popup_params JSON of a task: the text of its notice dialog.
 */
public class TaskPopParams {
    public String sub_desc;
}
