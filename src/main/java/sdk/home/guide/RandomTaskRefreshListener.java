/*
 * Refreshes a home entry's random task card when it is clicked. The entry is asked to pick its
 * random task again, and the logo, name and subtitle views are then filled from the new task.
 */
package sdk.home.guide;

import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

import app.image.ImageLoader;

public class RandomTaskRefreshListener implements View.OnClickListener {

    public final HomeEntryBean entry;
    public final View view;
    public final TextView nameView;
    public final TextView subtitleView;
    public RandomTaskRefreshListener(SDKHomeActivity activity, HomeEntryBean entry, View view, TextView nameView, TextView subtitleView) {
        this.entry = entry;
        this.view = view;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
    }

    @Override
    public void onClick(View v) {
        entry.initRandomTaskBean();
        // If no task is available after the reload, the card keeps showing whatever it displayed
        // before.
        if (entry.randomTaskBean == null) {
            return;
        }
        // The logo is loaded asynchronously by ImageLoader into the stored view, while the two
        // text views are set right away.
        ImageLoader.getInstance().display(entry.randomTaskBean.app_logo, this.view);
        nameView.setText(entry.randomTaskBean.app_name);
        subtitleView.setText(entry.randomTaskBean.subtitle);
    }
}
