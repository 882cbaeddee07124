// Stand-in for WCDB's SQLiteDatabase (native only); only execSQL is called.
package com.tencent.wcdb.database;

public abstract class SQLiteDatabase {
    public abstract void execSQL(String sql);
}
