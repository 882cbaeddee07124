package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/** Only its listener type is used: nothing in the app loads template feed ads through GDT. */
public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);
    }
}
