/*
 * Handles a task-status broadcast by flagging the reward to be shown when the broadcast's task_id
 * matches the task open on the host's screenshot detail screen.
 */
package app.task.receiver;

import app.screenshot.task.TaskDetailHost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TaskStatusReceiver extends BroadcastReceiver {

    public ReceiverOwner host;


    public TaskStatusReceiver(ReceiverOwner host) {
        this.host = host;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        final String taskStatus = intent.getStringExtra("task_id");
        intent.getStringExtra("price");
        // The owner is cast to TaskDetailHost, so any other ReceiverOwner throws
        // ClassCastException here.
        TaskDetailHost detailHost = (TaskDetailHost) host;

        // 只刷新当前任务
        if (detailHost.activity.presenter.dataModel.taskBean.task_id.equals(taskStatus)) {
            ScreenshotTaskDetailsActivity.setNeedShowReward(detailHost.activity, true);
        }
    }





    public interface ReceiverOwner {
    }
}
