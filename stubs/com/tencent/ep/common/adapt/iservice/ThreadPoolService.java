// Stand-in for the closed Tencent EP thread pool service: a plain HandlerThread per call.
package com.tencent.ep.common.adapt.iservice;

import android.os.HandlerThread;

public class ThreadPoolService implements IThreadPoolService {
    @Override
    public HandlerThread newFreeHandlerThread(String name) {
        return new HandlerThread(name);
    }
}
