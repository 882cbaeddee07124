/*
 * Runs a screenshot upload through the manager's RequestSigner, then posts the returned Bundle to
 * the main handler inside a HandleResultRunnable. The upload params come from the manager's
 * callback and are read when run executes, not at construction.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.AppRuntime;

public class TaskRequestRunnable implements Runnable {
    public final UploadManager manager;
    public final String taskId;
    public final int count;
    public final String stringThree;
    public final String stringTwo;
    public final String stringOne;
    public final String stringFour;

    /**
     * The four strings are passed on in the same order they arrive, stringThree first and
     * stringFour last.
     */
    public TaskRequestRunnable(UploadManager manager, String taskId, int count, String stringThree, String stringTwo, String stringOne, String stringFour) {
        this.manager = manager;
        this.taskId = taskId;
        this.count = count;
        this.stringThree = stringThree;
        this.stringTwo = stringTwo;
        this.stringOne = stringOne;
        this.stringFour = stringFour;
    }

    @Override
    public void run() {
        // The Bundle comes back synchronously, and only then is the result posted.
        Bundle response = manager.signer.uploadScreenshots(taskId, count,
                manager.callback.getUploadParams(),
                stringThree, stringTwo, stringOne, stringFour
        );

        ((AppRuntime) ApiClient.instance).getMainHandler().post(new HandleResultRunnable(this, response));
    }
}
