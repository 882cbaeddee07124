/*
 * Answers the download click handler for a sign task view: a task that needs grabbing starts the
 * grab flow, otherwise verifyLaunch opens the app and marks the task as launched.
 * handleUninstalled always returns false.
 */
package question.task.view;

import app.download.chunk.DownloadClickHandler;

public class TaskLaunchCallback implements DownloadClickHandler.TaskActionListener{

    public final SignTaskView owner;

    public TaskLaunchCallback(SignTaskView owner) {
        this.owner = owner;
    }

    @Override
    public boolean verifyLaunch() {
        if (owner.getTaskItem().needRob()) {
            owner.startGrabTask();
            return true;
        }
        DownloadClickHandler.openApp(owner.getActivity(), owner.downloadState, owner.getTaskItem().type);
        // The launched flag is set only after openApp returns, so an exception there leaves it
        // unset.
        owner.getTaskItem().setHaveLaunchedApp(true);
        return true;
    }

    @Override
    public boolean handleNeedRob() {
        if (owner.getTaskItem().needRob()) {
            owner.startGrabTask();
            return true;
        }
        return false;
    }

    @Override
    public boolean handleUninstalled() {
        return false;
    }
}
