/*
 * Reads the task id from the webview's ScreenshotTaskBean and reports it through ApiClient with
 * the type "screenshot_task" and the value "3".
 */
package app.webview.bridge;

import app.core.ApiClient;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.webview.MyWebview;

public class ScreenshotTask implements Runnable {
    public final MyWebview webview;

    public ScreenshotTask(MyWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        // The webview must already hold a bean, or this throws.
        ScreenshotTaskBean bean = webview.screenshotTaskBean;
        String taskId = bean.task_id;
        String appName = bean.app_name;
        ApiClient.reportTask(taskId, "screenshot_task", "3");
    }
}
