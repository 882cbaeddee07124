/*
 * Opens the system usage access settings screen and shows a toast asking the user to allow reading
 * usage data.
 */
package app.screenshot.task;

import android.content.Intent;
import android.view.View;

import app.core.ApiClient;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class UsageAccessClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public UsageAccessClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // setFlags replaces any flags already on the intent, and addFlags then adds the second
        // value to them.
        intent.setFlags(0x10000000);
        intent.addFlags(0x00008000);
        activity.startActivity(intent);
        ApiClient.showToast("请勾选允许读取使用情况");
    }
}
