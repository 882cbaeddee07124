// Stand-in for the closed Tencent EP storage service: each custom database is a platform SQLite
// file in the app's database folder; the factor gets the android SQLiteDatabase.
package com.tencent.ep.common.adapt.iservice.storage;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.ep.commonbase.api.AppContext;

import java.util.ArrayList;
import java.util.HashMap;

public class SqliteStorageService implements IStorageService {
    private final HashMap<String, IDBService> dbs = new HashMap<>();

    @Override
    public synchronized void createCustomDB(boolean encrypt, String name, String fileName, int version, final ISqliteFactor factor) {
        if (dbs.containsKey(name)) {
            return;
        }
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppContext.context, fileName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                factor.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                factor.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                factor.onDowngrade(db, oldVersion, newVersion);
            }
        };
        dbs.put(name, new DBService(name, helper));
    }

    @Override
    public synchronized IDBService getDBService(String name) {
        return dbs.get(name);
    }

    static class DBService extends ContentProvider implements IDBService {
        private final String name;
        private final SQLiteOpenHelper helper;

        DBService(String name, SQLiteOpenHelper helper) {
            this.name = name;
            this.helper = helper;
        }

        @Override
        public int update(String table, ContentValues values, String where, String[] whereArgs) {
            return helper.getWritableDatabase().update(table, values, where, whereArgs);
        }

        @Override
        public long insert(String table, ContentValues values) {
            return helper.getWritableDatabase().insert(table, null, values);
        }

        @Override
        public int delete(String table, String where, String[] whereArgs) {
            return helper.getWritableDatabase().delete(table, where, whereArgs);
        }

        @Override
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
            return helper.getWritableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
        }

        @Override
        public void close() {
            helper.close();
        }

        private Uri tableUri(String table) {
            return Uri.parse("content://" + name + "/" + table);
        }

        @Override
        public Uri getInsertUri(String table) {
            return tableUri(table);
        }

        @Override
        public Uri getUpdateUri(String table) {
            return tableUri(table);
        }

        @Override
        public Uri getDeleteUri(String table) {
            return tableUri(table);
        }

        @Override
        public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentProviderResult[] results = new ContentProviderResult[operations.size()];
            db.beginTransaction();
            try {
                for (int i = 0; i < operations.size(); i++) {
                    results[i] = operations.get(i).apply(this, results, i);
                }
                db.setTransactionSuccessful();
                return results;
            } catch (Exception e) {
                return null;
            } finally {
                db.endTransaction();
            }
        }

        // The batch operations call back here with the table as the uri's path.

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return query(uri.getLastPathSegment(), projection, selection, selectionArgs, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, insert(uri.getLastPathSegment(), values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return delete(uri.getLastPathSegment(), selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return update(uri.getLastPathSegment(), values, selection, selectionArgs);
        }
    }
}
