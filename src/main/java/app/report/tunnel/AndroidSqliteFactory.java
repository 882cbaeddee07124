/*
 * Supplies the report table's schema callbacks for a platform SQLiteDatabase. Creation runs
 * ReportTunnelDB.CREATE_TABLE_SQL, and any version change, up or down, drops the table and
 * rebuilds it empty.
 */
package app.report.tunnel;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.ep.common.adapt.iservice.storage.ISqliteFactor;

final class AndroidSqliteFactory implements ISqliteFactor {

    @Override
    public void onCreate(Object db) {
        SQLiteDatabase sqlDB = (SQLiteDatabase) db;
        
        sqlDB.execSQL(ReportTunnelDB.CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(Object db, int oldVersion, int newVersion) {
        SQLiteDatabase sqlDB = (SQLiteDatabase) db;
        // The table name is written out here and must match ReportTunnelDB's private TABLE_NAME,
        // or the old table survives.
        sqlDB.execSQL("DROP TABLE IF EXISTS rep_tunnel_tb");
        sqlDB.execSQL(ReportTunnelDB.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(Object db, int oldVersion, int newVersion) {
        SQLiteDatabase sqlDB = (SQLiteDatabase) db;
        sqlDB.execSQL("DROP TABLE IF EXISTS rep_tunnel_tb");
        sqlDB.execSQL(ReportTunnelDB.CREATE_TABLE_SQL);
    }
}
