package sdk.home.guide;

import android.view.View;

/**
 * Only hides the overlay; unlike the other guide listeners it records no shown flag.
 */
public class NewUserGuideHideListener implements View.OnClickListener {

    public final NewUserGuideRunnable host;

    public NewUserGuideHideListener(NewUserGuideRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.activity.partTransparentLayout.setVisibility(View.GONE);
    }
}
