// Stand-in for the closed Tencent EP storage service: one database's table operations.
package com.tencent.ep.common.adapt.iservice.storage;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public interface IDBService {
    int update(String table, ContentValues values, String where, String[] whereArgs);

    long insert(String table, ContentValues values);

    int delete(String table, String where, String[] whereArgs);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy);

    void close();

    Uri getInsertUri(String table);

    Uri getUpdateUri(String table);

    Uri getDeleteUri(String table);

    ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations);
}
