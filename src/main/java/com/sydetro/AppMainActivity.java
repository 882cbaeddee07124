/*
 * Lays a full-screen splash image over the screen's content in initWidget and hides it in
 * processLogic. processLogic relies on coverImg, so initWidget has to run first. Subclasses give
 * only the image resource; setStatusTextColor edits one system UI flag and keeps the others.
 */
package com.sydetro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alneto.base.BaseActivity;
import com.alneto.model.Global;

/**
 * Base of the tab main screens. The splash image (getSplashImageRes) covers the content while the
 * screen builds its tabs, so the splash passes into the main screen without a blank frame; it is
 * taken away once processLogic has run, which also preloads the tabs' ads.
 */
public abstract class AppMainActivity extends BaseActivity {
    private ImageView coverImg;

    protected abstract int getSplashImageRes();

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        coverImg = new ImageView(this);
        coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImg.setImageResource(getSplashImageRes());
        // addContentView adds the image above the layout already set, so it covers the content
        // instead of replacing it.
        addContentView(coverImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // post runs the hiding after the current message, so views built during processLogic get
        // their first layout under the cover.
        coverImg.post(() -> coverImg.setVisibility(View.GONE));
        // The tabs' reward videos and interstitials are preloaded; after a show each manager loads the next.
        Global.getAdSdkMoudleMgr().loadAd("reward");
        Global.getAdSdkMoudleMgr().loadAd("instl");
    }

    /**
     * dark true gives dark status bar text, for light title backgrounds.
     */
    protected void setStatusTextColor(boolean dark) {
        View decor = getWindow().getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes and any
        // other system UI flags stay set.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag makes the status bar icons and text dark.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
