package sdk.home.guide;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * @description: 每日签到引导的点击处理
 */
public class CylaTiaGuideClickListener implements View.OnClickListener {
    public final GuideShowRunnable host;

    public CylaTiaGuideClickListener(GuideShowRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Forwards the tap to the real float view, so the user both dismisses the guide and starts
        // the sign-in.
        host.activity.floatView.performClick();
        host.activity.partTransparentLayout.setVisibility(View.GONE);
        // 记录以展示
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit()
                .putBoolean("sdk_home_everyday88_guide", true).apply();
    }
}
