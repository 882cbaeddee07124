/*
 * A click listener that does nothing; its constructor takes the details activity but keeps no
 * reference to it.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(ScreenshotTaskDetailsActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
