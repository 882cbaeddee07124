/*
 * Relays splash-ad events from a custom adapter to an XZSplashAdExtListener. Each relayed event
 * carries ad info built from that adapter through XZAdInfo.fromAdapter. Every relay is skipped
 * when the listener is null. The show event also records the show time, while the deeplink and
 * download-confirm callbacks are accepted and do nothing.
 */
package com.welteno.api.splash.loader;

import android.content.Context;
import android.os.SystemClock;

import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.interfaces.XZNetworkConfirmInfo;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

public class XZCustomSplashAdEvent implements XZCustomSplashAdEventListener {
    private static final String TAG = "XZCustomSplashAdEvent";
    private XZCustomSplashAdapter adapter;
    private XZSplashAdExtListener mSplashListener;
    /**
     * Wall-clock show time in milliseconds, set in onSplashAdShow and zero until then.
     */
    private long startTime;
    /**
     * Set together with startTime, but from the monotonic clock, so changes to the device clock do
     * not affect it.
     */
    private long startElapsedRealtime;

    public XZCustomSplashAdEvent(XZCustomSplashAdapter adapter, XZSplashAdExtListener mSplashListener) {
        this.adapter = adapter;
        this.mSplashListener = mSplashListener;
    }

    public void onShowAdError(String code,String message){
        WELTENO.i(TAG,"onShowAdError");
        if(mSplashListener!=null){
            // Show failures are wrapped under category "503", while XZSplashAdLoader wraps load
            // failures under "404", so the two kinds can be told apart.
            mSplashListener.onShowAdError(XZErrorCode.getErrorCode("503",code,message), XZAdInfo.fromAdapter(adapter));
        }
    }

    @Override
    public void onSplashAdShow() {
        WELTENO.i(TAG,"onAdShow");
        startTime = System.currentTimeMillis();
        startElapsedRealtime = SystemClock.elapsedRealtime();
        if(mSplashListener!=null){
            mSplashListener.onAdShow(XZAdInfo.fromAdapter(adapter));
        }
    }

    @Override
    public void onSplashAdClicked() {
        WELTENO.i(TAG,"onAdClick");
        if(mSplashListener!=null){
            mSplashListener.onAdClick(XZAdInfo.fromAdapter(adapter));
        }
    }
    @Override
    public void onSplashAdDismiss() {
        WELTENO.i(TAG,"onAdDismiss");
        if(mSplashListener!=null){
            // No splash-eye ad is passed on dismiss, so listeners must accept a null XZSplashEyeAd
            // here.
            mSplashListener.onAdDismiss(XZAdInfo.fromAdapter(adapter),null);
        }
    }

    @Override
    public void onDeeplinkCallback(boolean success) {

    }

    @Override
    public void onDownloadConfirm(Context context, XZNetworkConfirmInfo ofmInfo) {

    }
}
