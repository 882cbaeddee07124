/*
 * Supplies the report table's schema callbacks for a WCDB database handle. Creation runs
 * ReportTunnelDB.CREATE_TABLE_SQL, and both upgrade and downgrade drop the table and recreate it
 * empty, ignoring the version numbers.
 */
package app.report.tunnel;

import com.tencent.ep.common.adapt.iservice.storage.ISqliteFactor;
import com.tencent.wcdb.database.SQLiteDatabase;

final class WcdbSqliteFactory implements ISqliteFactor {

    @Override
    public void onCreate(Object db) {
        SQLiteDatabase sqlDB = (SQLiteDatabase) db;
        
        sqlDB.execSQL(ReportTunnelDB.CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(Object db, int oldVersion, int newVersion) {
        SQLiteDatabase sqlDB = (SQLiteDatabase) db;
        // The table name is written out here and must match ReportTunnelDB's private TABLE_NAME.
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
