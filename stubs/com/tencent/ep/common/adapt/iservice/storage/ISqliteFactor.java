// Stand-in for the closed Tencent EP storage service: schema callbacks of a custom database.
package com.tencent.ep.common.adapt.iservice.storage;

public interface ISqliteFactor {
    void onCreate(Object db);

    void onUpgrade(Object db, int oldVersion, int newVersion);

    void onDowngrade(Object db, int oldVersion, int newVersion);
}
