/*
 * Shows a one-time guide overlay pointing at the home screen's floating entry, unless a
 * default-preferences flag says the guide was already seen. It cuts the floating view out of the
 * semi-transparent layer, places a guide image next to it and adds a click area over that image
 * that goes to CylaTiaGuideClickListener. Nothing in this runnable writes the flag, so the overlay
 * comes back on every run until true is stored under the key elsewhere.
 */
package sdk.home.guide;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import ui.toast.DisplayHelper;

public class GuideShowRunnable implements Runnable {

    public final SDKHomeActivity activity;

    public GuideShowRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(activity);
        final String key = "sdk_home_everyday88_guide";
        boolean guided = pre.getBoolean(key, false);
        if (guided) {
            return;
        }
        activity.partTransparentLayout.reset();
        activity.partTransparentLayout.addViewRect(activity.floatView, true);
        // The guide image is drawn at 220 by 150 dp, scaled through DisplayHelper.
        PartTransparentLayout.Part part = new PartTransparentLayout.Part(
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_new_02_hb),
                DisplayHelper.getInstance().dp(220.0f),
                DisplayHelper.getInstance().dp(150.0f)
        );
        part.bindView(activity.floatView, true);
        part.align = 0;
        // The offsets move the image 10 dp left and 40 dp up from the position it takes from the
        // bound floating view.
        part.x = DisplayHelper.getInstance().dp(-10.0f);
        part.y = DisplayHelper.getInstance().dp(-40.0f);
        activity.partTransparentLayout.addPart(part);
        // The click area is read from the part only after its binding, alignment and offsets are
        // set, so it covers the image at its final placement.
        activity.partTransparentLayout.addClickArea(
                new PartTransparentLayout.ClickArea(
                        part.computeX(),
                        part.computeY(),
                        part.getDrawX(),
                        part.getDrawY(),
                        new CylaTiaGuideClickListener(this)));
        // Making the layer visible and invalidating it forces a redraw with the new cut-out, image
        // and click area.
        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }
}
