package sdk.home.guide;

import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

/**
 * Click handler for a home entry; only forwards its captured bean to the activity's novice reward
 * dialog, so one listener instance is needed per entry.
 */
public class EntryClickListener implements View.OnClickListener {
    public final HomeEntryBean entryBean;
    public final SDKHomeActivity activity;

    public EntryClickListener(SDKHomeActivity activity, HomeEntryBean entryBean) {
        this.activity = activity;
        this.entryBean = entryBean;
    }

    @Override
    public void onClick(View view) {
        activity.showNoviceRewardDialog(entryBean);
    }
}
