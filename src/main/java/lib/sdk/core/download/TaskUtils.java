/*
 * A delayed check after a package removal that reports the uninstall only if the package is still
 * missing.
 */
package lib.sdk.core.download;

import app.core.ApiClient;
import ui.toast.StringUtil;

/**
 * Run a while after a package was removed (AppInstallReceiver): reports the uninstall ("u") unless
 * the package is back by then.
 */
public class TaskUtils implements Runnable {
    public final String packageName;

    public TaskUtils(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Checked when the task runs, so a reinstall within the delay reports nothing.
        if (!StringUtil.isInstalled(packageName)) {
            ApiClient.reportPackageEvent(packageName, "u");
        }
    }
}
