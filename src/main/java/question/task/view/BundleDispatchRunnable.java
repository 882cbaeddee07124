package question.task.view;

import android.os.Bundle;

/**
 * 执行detachTask()后处理返回的Bundle，异常被忽略
 */
public class BundleDispatchRunnable implements Runnable {
    public final TaskBundlePoster owner;
    public final Bundle bundle;

    public BundleDispatchRunnable(TaskBundlePoster poster, Bundle b) {
        this.owner = poster;
        this.bundle = b;
    }

    @Override
    public void run() {
        try {
            // dismissDialog runs before handleResult; if it throws, the result is not handled,
            // and any Throwable is swallowed.
            owner.owner.dismissDialog();
            owner.owner.handleResult(bundle);
        } catch (Throwable e) {

        }
    }
}
