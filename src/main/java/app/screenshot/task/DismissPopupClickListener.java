/*
 * Click handler that only dismisses the popup window passed to its constructor; nothing else on
 * the task details screen is changed.
 */
package app.screenshot.task;

import android.view.View;
import android.widget.PopupWindow;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissPopupClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public DismissPopupClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
