// Stand-in for the closed Tencent EP storage service.
package com.tencent.ep.common.adapt.iservice.storage;

public interface IStorageService {
    void createCustomDB(boolean encrypt, String name, String fileName, int version, ISqliteFactor factor);

    IDBService getDBService(String name);
}
