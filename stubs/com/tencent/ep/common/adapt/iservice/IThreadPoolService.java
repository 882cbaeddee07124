// Stand-in for the closed Tencent EP thread pool service.
package com.tencent.ep.common.adapt.iservice;

import android.os.HandlerThread;

public interface IThreadPoolService {
    HandlerThread newFreeHandlerThread(String name);
}
