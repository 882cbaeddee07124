/*
 * Runs a TimedTask's action unless the task is cancelled or has no action, then removes the task
 * from ApiClient.pendingTasks.
 */
package app.worker;

import app.core.ApiClient;

public class TaskCleanupRunnable implements Runnable {
    public final TimedTask task;

    public TaskCleanupRunnable(TimedTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.task.cancelled && this.task.action != null) {
            this.task.action.run();
        }
        // 执行后从待处理任务集合中移除
        synchronized (ApiClient.pendingTasks) {
            ApiClient.pendingTasks.remove(this.task);
        }
    }
}
