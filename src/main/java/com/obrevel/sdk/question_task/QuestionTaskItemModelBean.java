/*
 * Wrapper whose item field is read by QuestionTaskDetailActivity.showItem.
 */
package com.obrevel.sdk.question_task;

import com.obrevel.sdk.download.TaskManageTaskItem;

public class QuestionTaskItemModelBean {

    public TaskManageTaskItem item;
}
