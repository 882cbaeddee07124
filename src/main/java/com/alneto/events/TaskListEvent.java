package com.alneto.events;

/**
 * Asks the task list to load.
 */
public class TaskListEvent {
}
