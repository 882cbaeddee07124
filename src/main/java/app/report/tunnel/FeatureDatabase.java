/*
 * Stores feature report records in a SQLite table behind the storage service's custom database,
 * one row per record. The constructor registers the database with a factory that holds the table
 * SQL and keeps the IDBService it gets back. Every method below returns false, or null for a
 * query, while that service is missing. toContentValues writes the record's fields, and
 * queryRecords reads them back column by column. Updates and deletes match either one row id or
 * every row of a feature id.
 */
package app.report.tunnel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.storage.IDBService;
import com.tencent.ep.common.adapt.iservice.storage.ISqliteFactor;
import com.tencent.ep.common.adapt.iservice.storage.IStorageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton store of feature records, a custom database registered as "FeatureReportDB" through
 * the storage service. Columns: a featureId, b recordTime, c count, d int values (CSV), e string
 * values (CSV), f report type, g report time (0 = unsent), h pluginId, i pluginVer.
 */
public class FeatureDatabase {

    private static final String DB_NAME = "FeatureReportDB";
    public static final String DB_FILE_NAME = "fea_tunnel.db";
    private static final String TABLE_NAME = "fea_tunnel_tb";
    public static final int DB_VERSION = 1;

    /**
     * Columns a to i hold the record's fields. id is an INTEGER PRIMARY KEY, so SQLite assigns it
     * on insert.
     */
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "id INTEGER PRIMARY KEY,"
            + "a INTEGER,"
            + "b INTEGER,"
            + "c INTEGER,"
            + "d TEXT,"
            + "e TEXT,"
            + "f INTEGER,"
            + "g INTEGER,"
            + "h INTEGER,"
            + "i INTEGER"
            + ")";

    private static class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, so the database is registered then
         * and not when FeatureDatabase itself loads.
         */
        public static FeatureDatabase instance = new FeatureDatabase();
    }

    public static FeatureDatabase getInstance() {
        return InstanceHolder.instance;
    }

    private IDBService dbService = null;

    private FeatureDatabase() {
        IStorageService iStorageService = ServiceCenter.get(IStorageService.class);
        iStorageService.createCustomDB(true, DB_NAME, DB_FILE_NAME, DB_VERSION, AndroidFactoryHolder.factor);
        // If the service returns no DB service, dbService stays null and all store methods below
        // give up at once.
        dbService = iStorageService.getDBService(DB_NAME);
    }

    public static class AndroidFactoryHolder {
        public static final ISqliteFactor factor = new ISqliteFactor() {
            @Override
            public void onCreate(Object db) {
                ((SQLiteDatabase) db).execSQL(CREATE_TABLE_SQL);
            }

            @Override
            public void onUpgrade(Object db, int oldVersion, int newVersion) {
                ((SQLiteDatabase) db).execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                ((SQLiteDatabase) db).execSQL(CREATE_TABLE_SQL);
            }

            @Override
            public void onDowngrade(Object db, int oldVersion, int newVersion) {
                // A downgrade rebuilds the table the same way, so no version change keeps old
                // rows.
                onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    /**
     * Every field except id is written, so an update overwrites all nine columns, not only those
     * that changed.
     */
    private ContentValues toContentValues(FeatureRecord record) {
        ContentValues values = new ContentValues();
        values.put("a", record.featureId);
        values.put("b", record.recordTime);
        values.put("c", record.count);
        values.put("d", record.intValues);
        values.put("e", record.strValues);
        values.put("f", record.reportType);
        values.put("g", record.reportTime);
        values.put("h", record.pluginId);
        values.put("i", record.pluginVer);
        return values;
    }

    /**
     * byFeatureId picks every row of the record's feature; otherwise the row read with this
     * record (its id).
     */
    private static String where(boolean byFeatureId) {
        return byFeatureId ? "a=?" : "id=?";
    }

    private static String[] whereArgs(FeatureRecord record, boolean byFeatureId) {
        // The single argument is the feature id or the row id as text, matching the placeholder
        // that where() returns.
        return new String[]{String.valueOf(byFeatureId ? record.featureId : record.id)};
    }

    public boolean saveRecord(FeatureRecord record) {
        if (dbService == null) {
            return false;
        }
        // A negative result counts as failure. Otherwise the new row id is stored on the record,
        // so later updates and deletes by id find this row.
        long id = dbService.insert(TABLE_NAME, toContentValues(record));
        if (id < 0) {
            return false;
        }
        record.id = (int) id;
        return true;
    }

    public boolean updateRecord(FeatureRecord record, boolean byFeatureId) {
        if (dbService == null) {
            return false;
        }
        // True only if at least one row matched; with byFeatureId, every row of that feature gets
        // the same values.
        return dbService.update(TABLE_NAME, toContentValues(record), where(byFeatureId), whereArgs(record, byFeatureId)) > 0;
    }

    public boolean deleteRecord(FeatureRecord record, boolean byFeatureId) {
        if (dbService == null) {
            return false;
        }
        return dbService.delete(TABLE_NAME, where(byFeatureId), whereArgs(record, byFeatureId)) > 0;
    }

    /**
     * operationType as ReportTunnelDB.OperationType: 2 updates, 3 deletes each record. True when
     * any row changed.
     */
    public boolean updateRecords(int operationType, List<FeatureRecord> records, boolean byFeatureId) {
        if (dbService == null || records == null) {
            return false;
        }
        boolean changed = false;
        for (FeatureRecord record : records) {
            // Other operation types skip the record, so for them the result stays false.
            if (operationType == ReportTunnelDB.OperationType.UPDATE) {
                // The |= operator keeps the result true once any record has changed, and every
                // record is still processed.
                changed |= updateRecord(record, byFeatureId);
            } else if (operationType == ReportTunnelDB.OperationType.DELETE) {
                changed |= deleteRecord(record, byFeatureId);
            }
        }
        return changed;
    }

    public boolean delete(String selection) {
        if (dbService == null) {
            return false;
        }
        // No arguments are bound, so any values must already be written into the selection text.
        return dbService.delete(TABLE_NAME, selection, null) > 0;
    }

    /**
     * Rows matching the raw selection, at most limitCount of them (no limit when <= 0).
     */
    public ArrayList<FeatureRecord> queryRecords(String selection, int limitCount) {
        if (dbService == null) {
            return null;
        }
        ArrayList<FeatureRecord> result = new ArrayList<FeatureRecord>();
        // All matching rows are queried; the limit is applied while reading, not in the SQL.
        Cursor cursor = dbService.query(TABLE_NAME, null, selection, null, null);
        try {
            // A null cursor gives an empty list, while a missing service gives null.
            while (cursor != null && cursor.moveToNext()) {
                FeatureRecord record = new FeatureRecord();
                record.id = cursor.getInt(cursor.getColumnIndex("id"));
                record.featureId = cursor.getInt(cursor.getColumnIndex("a"));
                record.recordTime = cursor.getInt(cursor.getColumnIndex("b"));
                record.count = cursor.getInt(cursor.getColumnIndex("c"));
                record.intValues = cursor.getString(cursor.getColumnIndex("d"));
                record.strValues = cursor.getString(cursor.getColumnIndex("e"));
                record.reportType = cursor.getInt(cursor.getColumnIndex("f"));
                record.reportTime = cursor.getInt(cursor.getColumnIndex("g"));
                record.pluginId = cursor.getInt(cursor.getColumnIndex("h"));
                record.pluginVer = cursor.getInt(cursor.getColumnIndex("i"));
                result.add(record);
                // With limitCount 3 the loop stops after the third record; 0 or a negative value
                // reads every row.
                if (limitCount > 0 && result.size() >= limitCount) {
                    break;
                }
            }
        } finally {
            if (cursor != null) {
                // Closing in finally frees the cursor even if a column read throws.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * One stored feature record; id is the row's key, -1 until it is read or saved.
     */
    public static class FeatureRecord {
        /**
         * The field is not public; saveRecord and queryRecords set it, and whereArgs uses it for
         * matches by id.
         */
        int id = -1;
        public int featureId;
        public int recordTime;
        public int count;
        public String intValues;
        public String strValues;
        public int reportType;
        public int reportTime;
        public int pluginId;
        public int pluginVer;

        @Override
        public String toString() {
            // id, pluginId and pluginVer are left out of this text.
            return "[featureId:" + featureId + "|recordTime:" + recordTime + "|count:" + count + "|intValues:" + intValues
                    + "|strValues:" + strValues + "|reportType:" + reportType + "|reportTime:" + reportTime + "]";
        }
    }
}
