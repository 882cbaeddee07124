/*
 * Fails a caller's OnResult with a fixed message when run, keeping no other state.
 */
package sdk.home.guide;

import com.obrevel.sdk.http.OnResult;

/**
 * Runnable that reports a fixed failure message to the given result when run.
 */
public class OngoingListInitFailRunnable implements Runnable {
    public final OnResult result;
    public OngoingListInitFailRunnable(SdkInitializer initializer, OnResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        // onFail is called on whichever thread runs this, with the same message every time.
        result.onFail("\u521d\u59cb\u5316\u5f02\u5e38 \u8bf7\u786e\u8ba4\u662f\u5426\u8c03\u7528init\u65b9\u6cd5");
    }
}
