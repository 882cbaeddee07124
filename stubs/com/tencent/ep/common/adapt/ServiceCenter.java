// Stand-in for the closed Tencent EP service registry: get(Class) gives the one stand-in service
// of each kind (thread pool, storage on platform SQLite, Shark channel).
package com.tencent.ep.common.adapt;

import com.tencent.ep.common.adapt.iservice.IThreadPoolService;
import com.tencent.ep.common.adapt.iservice.ThreadPoolService;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.ep.common.adapt.iservice.net.SharkChannel;
import com.tencent.ep.common.adapt.iservice.storage.IStorageService;
import com.tencent.ep.common.adapt.iservice.storage.SqliteStorageService;

import java.util.HashMap;

public class ServiceCenter {
    private static final HashMap<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            if (type == IThreadPoolService.class) {
                service = new ThreadPoolService();
            } else if (type == IStorageService.class) {
                service = new SqliteStorageService();
            } else if (type == ISharkService.class) {
                service = new SharkChannel();
            }
            services.put(type, service);
        }
        return (T) service;
    }
}
