/*
 * Runnable that, when run, asks the given task details activity to show its guide steps.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class ActivityTaskRunnable implements Runnable{
    public final CPLTaskDetailsActivity activity;

    public ActivityTaskRunnable(CPLTaskDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.showGuideSteps();
    }
}
