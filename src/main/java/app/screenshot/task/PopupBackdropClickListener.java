/*
 * Closes the given PopupWindow on any click of a view it is attached to; one instance can serve
 * several views of the same popup.
 */
package app.screenshot.task;

import android.view.View;
import android.widget.PopupWindow;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * Click handler that only dismisses the popup; the activity argument is not kept.
 */
public class PopupBackdropClickListener implements View.OnClickListener{
    public final PopupWindow popupWindow;

    public PopupBackdropClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow popupWindow) {

        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {

        popupWindow.dismiss();

    }
}
