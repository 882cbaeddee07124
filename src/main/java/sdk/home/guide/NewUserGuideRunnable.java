package sdk.home.guide;

import android.graphics.BitmapFactory;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import ui.toast.DisplayHelper;

public class NewUserGuideRunnable implements Runnable {
    public final SDKHomeActivity activity;

    public NewUserGuideRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.partTransparentLayout.reset();
        activity.partTransparentLayout.addViewRect(activity.slideView, true);

        PartTransparentLayout.Part part = new PartTransparentLayout.Part
                (BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_new_01),
                        DisplayHelper.getInstance().dp(220.0F), DisplayHelper.getInstance().dp(150.0F));
        part.bindView(activity.slideView, true);
        // Offsets are negative, which moves the image left and up from the anchor point of the
        // slide view.
        part.align = 0;
        part.x = DisplayHelper.getInstance().dp(-10.0F);
        part.y = DisplayHelper.getInstance().dp(-40.0F);

        activity.partTransparentLayout.addPart(part);

        // Tapping the image just hides the overlay and does not forward the tap to the slide view.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(part.computeX(), part.computeY(), part.getDrawX(), part.getDrawY(),
                new NewUserGuideHideListener(NewUserGuideRunnable.this));
        activity.partTransparentLayout.addClickArea(clickArea);

        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }
}
