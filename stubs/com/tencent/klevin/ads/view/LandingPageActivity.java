package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.klevin.ads.bean.AdInfo;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
/** Shows the landing page of the ad passed as the "adInfo" extra. */
public class LandingPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        AdInfo adInfo = (AdInfo) getIntent().getSerializableExtra("adInfo");
        if (adInfo != null) webView.loadUrl(adInfo.getLandingPage());
    }
}
