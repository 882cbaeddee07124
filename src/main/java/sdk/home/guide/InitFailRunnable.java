package sdk.home.guide;

import com.obrevel.sdk.http.OnResult;

public class InitFailRunnable implements Runnable {
    public final OnResult callback;

    public InitFailRunnable(SdkInitializer initializer, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Posted when init has not run, so the caller is told to call init first.
        callback.onFail("初始化异常 请确认是否调用init方法");
    }
}
