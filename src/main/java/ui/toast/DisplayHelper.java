/*
 * A single shared instance whose values come from the system display metrics, read fresh on each
 * call.
 */
package ui.toast;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from the display metrics.
 */
public class DisplayHelper {
    private static final DisplayHelper INSTANCE = new DisplayHelper();

    public static DisplayHelper getInstance() {
        return INSTANCE;
    }

    public DisplayMetrics getDisplayMetrics() {
        // Uses the system resources, not the app's, so values follow the device display and not
        // any per-app configuration.
        return Resources.getSystem().getDisplayMetrics();
    }

    public int dp(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** The decode size for saved web images: the screen's width. */
    public int getImageSize() {
        return getScreenWidth();
    }
}
