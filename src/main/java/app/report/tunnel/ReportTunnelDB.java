/*
 * Stores report items in one SQLite table through the storage service's database API, as a lazily
 * created singleton. The constructor registers the database with AndroidSqliteFactory, whose
 * callbacks run CREATE_TABLE_SQL and rebuild the table on any version change. It then keeps the
 * IDBService for every later call. Items are mapped to ContentValues for writes and read back from
 * cursors column by column. When no database service was obtained, the methods that touch the
 * database return false or null.
 */
package app.report.tunnel;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.storage.IDBService;
import com.tencent.ep.common.adapt.iservice.storage.ISqliteFactor;
import com.tencent.ep.common.adapt.iservice.storage.IStorageService;

import java.util.ArrayList;

public class ReportTunnelDB {

    /**
     * Also run by both factory classes, which is why it is visible within the package.
     */
    protected static final String CREATE_TABLE_SQL;

    private static final String TABLE_NAME = "rep_tunnel_tb";
    public static final String DB_FILE_NAME = "rep_tunnel_en.db";

    public static final String ID = "id";
    public static final String REPORT_ID = "rid";
    public static final String REPORT_TYPE = "rt";
    public static final String LAST_REPORT_TIME = "lrt";
    public static final String REPORT_DATA = "rd";

    /**
     * Passed to createCustomDB; a value different from the stored version makes the factory drop
     * and recreate the table.
     */
    public static final int DB_VERSION;
    public static final String TAG = "ReportTunnelDB";

    /**
     * The values applyBatch understands; any other value produces no operations.
     */
    public interface OperationType {
        int INSERT = 0x01;
        int UPDATE = 0x02;
        int DELETE = 0x03;
    }

    static {
        DB_VERSION = 1;
        //实体字段(首字母为id)，reportId，时间，类型
        CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID + " INTEGER PRIMARY KEY,"
                + REPORT_ID + " INTEGER,"
                + REPORT_TYPE + " INTEGER,"
                + LAST_REPORT_TIME + " LONG,"
                + REPORT_DATA + " TEXT"
                + ")";
    }


    /**
     * 单例静态内部类(延迟初始化)
     */
    private static class InstanceHolder {
        /**
         * Built the first time getInstance runs, when the holder class is initialized, so the
         * constructor runs once.
         */
        public static ReportTunnelDB instance = new ReportTunnelDB();
    }

    /**
     * Set once by the constructor and null when getDBService returned none; the methods check it
     * before use.
     */
    private IDBService dbService = null;

    /**
     * 对象转换成一个对应的ContentValues对象
     *
     * @param reportItem
     * @return
     */
    private ContentValues toContentValues(ReportItem reportItem) {
        // A null item gives null. ID is included, so a new item carries -1 until saveItem strips
        // it.
        if (reportItem == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(ID, reportItem.itemId);
        values.put(REPORT_ID, reportItem.reportId);
        values.put(REPORT_TYPE, reportItem.reportType);
        values.put(LAST_REPORT_TIME, reportItem.lastReportTime);
        values.put(REPORT_DATA, reportItem.reportData);
        return values;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static ReportTunnelDB getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * insert or update
     *
     * @param reportItem
     */
    public boolean saveItem(ReportItem reportItem) {
        if (dbService == null) {
            return false;
        }

        ContentValues values = toContentValues(reportItem);
        // Update first, matching on the primary key; a new item with itemId -1 matches no row.
        int rows = dbService.update(TABLE_NAME, values, "id=?", new String[]{String.valueOf(reportItem.itemId)});

        if (rows <= 0) {
            // Without ID, SQLite assigns the INTEGER PRIMARY KEY itself, and reportItem.itemId
            // keeps its old value.
            values.remove(ID);
            long id = dbService.insert(TABLE_NAME, values);
            if (id < 0) {
                return false;
            }
        }

        return true;
    }


    public boolean deleteItems(ArrayList<ReportItem> reportItems) {
        return applyBatch(OperationType.DELETE, reportItems);
    }

    public boolean updateItems(ArrayList<ReportItem> reportItems) {
        return applyBatch(OperationType.UPDATE, reportItems);
    }


    public boolean delete(String selection) {

        // queryItems returns null only when dbService is null, so this check guards that case. An
        // empty match still runs the delete, which then returns false.
        ArrayList<ReportItem> reports = queryItems(selection, null, 1);

        if (reports != null) {

            int rows = dbService.delete(TABLE_NAME, selection, null);

            return rows > 0;
        }

        return false;
    }

    /**
     * 获取某个Item
     *
     * @param itemId
     * @return
     */
    public ReportItem getItem(int itemId) {
        if (dbService == null) {
            return null;
        }
        ReportItem result = new ReportItem();
        // The id is written into the selection text rather than passed as an argument.
        Cursor cursor = dbService.query(TABLE_NAME, null, "id='" + itemId + "'", null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                // With no matching row the result keeps its defaults, with itemId -1, instead of
                // being null.
                if (!cursor.isAfterLast()) {
                    result.itemId = cursor.getInt(cursor.getColumnIndex(ID));
                    result.reportId = cursor.getInt(cursor.getColumnIndex(REPORT_ID));
                    result.reportType = cursor.getInt(cursor.getColumnIndex(REPORT_TYPE));
                    result.lastReportTime = cursor.getLong(cursor.getColumnIndex(LAST_REPORT_TIME));
                    result.reportData = cursor.getString(cursor.getColumnIndex(REPORT_DATA));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();

                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // The service is closed after each read, here and in queryItems.
        dbService.close();

        return result;
    }


    /**
     * 删除对应主键id的数据
     *
     * @param itemId
     * @return
     */
    public boolean removeItem(int itemId) {
        if (dbService == null) {
            return false;
        }

        int rows = dbService.delete(TABLE_NAME, "id=?", new String[]{String.valueOf(itemId)});

        // True when at least one row was deleted.
        return rows > 0 ? true : false;
    }

    /**
     * 按reportId查询上报项
     *
     * @param reportId
     * @return
     */
    public ArrayList<ReportItem> queryByReportId(int reportId) {
        return queryItems(REPORT_ID + "=?", new String[]{String.valueOf(reportId)}, 0);
    }

    /**
     * Opens the database with the platform SQLite factory; WcdbFactoryHolder offers the WCDB
     * factory with the same schema callbacks.
     */
    private ReportTunnelDB() {
        // ServiceCenter must already provide IStorageService. The database is registered under the
        // same name later passed to getDBService.
        IStorageService iStorageService = ServiceCenter.get(IStorageService.class);
        iStorageService.createCustomDB(true, "UnifiedReportDB", DB_FILE_NAME, DB_VERSION,
                    AndroidFactoryHolder.factor);
        dbService = iStorageService.getDBService("UnifiedReportDB");
    }

    /**
     * Each holder builds its factory when first touched, so only a factory that is actually used
     * gets instantiated.
     */
    public static class WcdbFactoryHolder {
        public static final ISqliteFactor factor = new WcdbSqliteFactory();
    }

    public static class AndroidFactoryHolder {
        public static final ISqliteFactor factor = new AndroidSqliteFactory();
    }

    /**
     * 查询上报项
     * @param isFirstPredicate 为true时只查询rt为1的项，否则查询全部
     * @return 结果集合
     */
    public ArrayList<ReportItem> queryPendingItems(boolean isFirstPredicate) {
        String selection = null;
        String[] args = null;

        //construct new selection and new selection args
        if (isFirstPredicate) {
            selection = REPORT_TYPE + "=?";
            args = new String[]{String.valueOf(1)};
        }

        return queryItems(selection, args, 0);
    }

    /**
     * 查询任务
     * @param selection 条件
     * @param selectionArgs 参数
     * @param limitCount 最多返回的条数，小于等于0时不限制
     * @return 结果集合
     */
    public ArrayList<ReportItem> queryItems(String selection, String[] selectionArgs, int limitCount) {
        if (dbService == null) {
            return null;
        }
        ArrayList<ReportItem> result = new ArrayList<ReportItem>();
        // The query itself has no limit. limitCount only stops the loop once that many rows have
        // been read, so a limit of 1 returns just the first row.
        Cursor cursor = dbService.query(TABLE_NAME, null, selection, selectionArgs, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ReportItem reportItem = new ReportItem();
                    reportItem.itemId = cursor.getInt(cursor.getColumnIndex(ID));
                    reportItem.reportId = cursor.getInt(cursor.getColumnIndex(REPORT_ID));
                    reportItem.reportType = cursor.getInt(cursor.getColumnIndex(REPORT_TYPE));
                    reportItem.lastReportTime = cursor.getLong(cursor.getColumnIndex(LAST_REPORT_TIME));
                    reportItem.reportData = cursor.getString(cursor.getColumnIndex(REPORT_DATA));
                    result.add(reportItem);
                    if (limitCount > 0 && result.size() >= limitCount) {
                        LogUtil.i(TAG,"result.size():" + result.size() + "limitCount:"+limitCount);
                        break;
                    }
                    cursor.moveToNext();


                }
            }

        } catch (Exception e) {
            // A read error leaves the items gathered so far in the returned list.
            e.printStackTrace();

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();

                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        dbService.close();

        return result;
    }

    /**
     * 批量执行
     * @param operationType
     * @param dataList
     * @return
     */
    public boolean applyBatch(int operationType, ArrayList<ReportItem> dataList) {
        if (dbService == null) {
            return false;
        }
        if (dataList != null && dataList.size() > 0) {
            ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
            for (ReportItem data : dataList) {
                // Each operation targets one row by its id, written into the selection text.
                String selection = ID + "=" + data.itemId;
                ContentProviderOperation op = null;
                if (operationType == OperationType.INSERT) {
                    // Insert operations carry the same selection, and their values include the
                    // item's id.
                    Uri insertUri = dbService.getInsertUri(TABLE_NAME);
                    ContentValues cv = toContentValues(data);
                    op = ContentProviderOperation.newInsert(insertUri)
                            .withValues(cv)
                            .withSelection(selection, null)
                            .build();

                } else if (operationType == OperationType.UPDATE) {
                    Uri updateUri = dbService.getUpdateUri(TABLE_NAME);
                    ContentValues cv = toContentValues(data);
                    op = ContentProviderOperation.newUpdate(updateUri)
                            .withValues(cv)
                            .withSelection(selection, null)
                            .build();

                } else if (operationType == OperationType.DELETE) {
                    Uri deleteUri = dbService.getDeleteUri(TABLE_NAME);
                    op = ContentProviderOperation.newDelete(deleteUri).withSelection(selection, null).build();
                }
                if (op != null) {
                    opList.add(op);
                }
            }

            // All operations go to the service in one call. Success means a non-null result array,
            // not a count of affected rows.
            ContentProviderResult[] res = dbService.applyBatch(opList);
            dbService.close();

            return res != null ? true : false;

        }else {
            // A null or empty list is reported as failure; only the empty case is logged.
            if (dataList != null) {
                LogUtil.e("ReportTunnel,applyPatch,dataList.size():", dataList.size());
            }
            return false;
        }
    }

    /**
     * Plain holder mirroring the table columns; itemId -1 marks an item not yet stored.
     */
    public static class ReportItem {
        //=======实体字段========
        public int itemId = -1;
        public int reportId;
        public long lastReportTime;
        public int reportType;
        public String reportData;
        //=======================

        @Override
        public String toString() {
            // Always empty, so logging an item shows none of its fields.
            return "";
        }

    }
}
