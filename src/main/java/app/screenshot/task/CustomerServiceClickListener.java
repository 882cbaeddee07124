/*
 * Click handler for a popup entry: it launches the customer service web view using the clicked
 * view's context, then dismisses the popup window passed in at construction.
 */
package app.screenshot.task;

import android.view.View;
import android.widget.PopupWindow;

import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CustomerServiceClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public CustomerServiceClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.window = window;
    }


    @Override
    public void onClick(View v) {
        CustomerServiceWebview.launch(v.getContext());
        window.dismiss();
    }
}
