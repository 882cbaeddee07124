/*
 * Queues encrypted report records in a local database and uploads them through the shark service,
 * with the work done as messages on one handler thread. Callers pass records to saveReportData or
 * schedule an upload, and ReportHandler saves items, builds CSReportInfo packets, sends them with
 * command 4060 and arms a ten-minute timeout. A callback class posts each result back, and on
 * success the handler updates the sent items and deletes rows already sent. The steps share static
 * state: lastReportSeconds for a 600-second throttle, sharkInProgress to turn away new uploads
 * while one is pending, and two flags for off-wifi accumulated uploads.
 */
package app.report.tunnel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IThreadPoolService;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.ep.commonbase.utils.Base64;
import com.tencent.ep.commonbase.utils.JceStructUtil;
import com.tencent.ep.commonbase.utils.NetworkUtil;
import com.tencent.ep.commonbase.utils.XxteaCryptor;
import com.tencent.ep.featurereport.Protocol.MMGRReport.CSReportInfo;
import com.tencent.ep.featurereport.Protocol.MMGRReport.ReportRecord;

import java.util.ArrayList;
import java.util.Iterator;

public class ReportTunnel {
    public static final String TAG = "ReportTunnel";
    /**
     * Minimum gap of 600 seconds between upload passes, checked against lastReportSeconds by both
     * upload messages.
     */
    private final static int SHARK_REPORT_INTERVAL_SECONDS = 10 * 60;
    public final static int SHARK_CMD_UNIFIED_REPORT = 4060;
    /**
     * Row cap for one grouped pass. Instant rows are taken first and accumulated rows fill what is
     * left.
     */
    private static final int MAX_ITEMS_PER_QUERY = 200;
    private final static int MODE_DEFAULT = 1;
    private final static String encryptKey = "ENCRYPT_KEY_PLACEHOLDER";
    private static final int MAX_RETRY_COUNT = 10;
    /**
     * Caller id used when a saved item triggers an instant upload; it only reaches
     * ReportTask.caller and the logs.
     */
    public final static int CALLER_NOTIFY_UPLOAD = 30000;
    private static final int SECONDS_PER_DAY = 24 * 60 * 60;
    private static final int HOURS_PER_DAY = 24;
    private final static int REPORT_TYPE_NONE = 0;
    /**
     * Message codes run 1 to 6 in sequence. The callback classes post 5 and 6 as literals, so
     * those two values must not change.
     */
    private final static int MSG_ASYNC_INIT = 1;
    private final static int MSG_SAVE_REPORT_DATA = MSG_ASYNC_INIT + 1;
    private final static int MSG_UNIFIED_REPORT_INSTANT = MSG_SAVE_REPORT_DATA + 1;
    private final static int MSG_SHARK_UNIFIED_REPORT = MSG_UNIFIED_REPORT_INSTANT + 1;
    private final static int MSG_SHARK_CALLBACK = MSG_SHARK_UNIFIED_REPORT + 1;
    private static final int MSG_CANCEL_DEAD_SHARK = MSG_SHARK_CALLBACK + 1;
    /**
     * Byte budget for accumulated records sent off wifi in one pass. The default is 3 MiB
     * (3145728) and MSG_ASYNC_INIT replaces it with config key "ar".
     */
    private static int sUnifiedReportThreshold = 3 * 1024 * 1024;
    /**
     * Static, but assigned only in the private constructor, so it is null until getInstance first
     * builds the singleton.
     */
    private static Handler handler;
    /**
     * Set to 1 just before a send and back to 0 by MSG_SHARK_CALLBACK or MSG_CANCEL_DEAD_SHARK.
     * While it is 1, both upload messages return without doing anything.
     */
    private static int sharkInProgress = 0;
    private static int daySegmentTime = -1;
    /**
     * Seconds of the last successful or empty pass. A failed send leaves it unchanged, so the next
     * scheduled pass is not held back by the throttle.
     */
    private static int lastReportSeconds = 0;
    /**
     * Set only in isUploadAllowed when an off-wifi accumulated upload is permitted.
     * AddupSharkCallback clears it together with sAddupListFound after every grouped reply.
     */
    static boolean sMobileReportAllowed = false;
    static boolean sAddupListFound;

    static boolean debugLog = true;

    /**
     * Reads the stored per-user offset from key "an". If that value is outside 1..86399 seconds, a
     * new one is drawn with TimeUtil.randomTimeOffset(1, 20) and persisted, so later calls return
     * the same value. Synchronized on the class, which it shares with isUploadAllowed.
     */
    private synchronized static int getDaySegmentTime(){
        daySegmentTime = ConfigStore.getInstance().getInt("an", -1);
        if (daySegmentTime <= 0 || daySegmentTime >= SECONDS_PER_DAY) {
            daySegmentTime = TimeUtil.randomTimeOffset(1, HOURS_PER_DAY - 4);
            ConfigStore.getInstance().putInt("an", daySegmentTime);
        }
        FeatureLog.i(TAG, "mDaySegTime:" + daySegmentTime);
        return daySegmentTime;
    }

    public static ReportTunnel getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reverses encodeRecord: Base64 decode, XXTEA decryptV2 with the encryptKey bytes, then JCE
     * parse. Any Throwable, including a null input, is logged and turns into a null return, so
     * callers must skip nulls.
     */
    public static ReportRecord decodeRecord(String base64Data) {
        ReportRecord reportRecord = null;
        try {
            byte[] encrypedData = Base64.decode(base64Data, 0);
            byte[] plainData = XxteaCryptor.decryptV2(
                    encrypedData, encryptKey.getBytes());
            reportRecord = (ReportRecord) JceStructUtil.getJceStruct(plainData, new ReportRecord(), false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            FeatureLog.i(TAG, "decodeData|解密数据出错:" + (base64Data == null ? "null" : base64Data), throwable);
        }

        return reportRecord;
    }

    /**
     * Debounces grouped uploads. Any pending request is removed and a new one is posted 10 seconds
     * out. For example, calls at t=0s and t=4s give a single run at t=14s with the second caller.
     */
    public void scheduleSharkReport (int caller) {
        FeatureLog.i(TAG, "sharkUnifiedReport,caller:" + caller);
        handler.removeMessages(MSG_SHARK_UNIFIED_REPORT);
        Message message = Message.obtain();
        message.what = MSG_SHARK_UNIFIED_REPORT;
        message.arg1 = caller;
        handler.sendMessageDelayed(message, 10 * 1000);
    }

    /**
     * Runs on the dedicated HandlerThread, so the cases below never overlap one another, and the
     * static fields they touch are only changed between messages.
     */
    class ReportHandler extends Handler {
        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ASYNC_INIT : {
                    FeatureLog.i(TAG, "MSG_ASYNC_INIT");
                    // Reads key "ar" and falls back to the current default when it is absent.
                    sUnifiedReportThreshold = (int) ConfigStore.getInstance().getInt("ar", sUnifiedReportThreshold);
                    FeatureLog.w(TAG, "sUnifiedReportThreshold:" + sUnifiedReportThreshold);
                    break;
                }
                case MSG_SAVE_REPORT_DATA: {
                    FeatureLog.i(TAG, "MSG_SAVE_REPORT_DATA");
                    if (msg.obj == null) {
                        return;
                    }
                    ReportTunnelDB.ReportItem reportData = (ReportTunnelDB.ReportItem) msg.obj;
                    // The database write happens here on the handler thread rather than on the
                    // caller's thread. If it fails, nothing is scheduled.
                    boolean result = ReportTunnelDB.getInstance().saveItem(reportData);
                    if (!result) {
                        FeatureLog.i(TAG, "startReportSync|插入数据库失败");
                        return;
                    }
                    if (!NetworkUtil.isWifiActive()) {
                        FeatureLog.d(TAG, "startReportSync|无网中断");
                        return;
                    }
                    boolean notifyUploadNow = reportData.reportType == 1 //普通上报立即上报
                            || NetworkUtil.isWifiActive(); //wifi网络累积上报立即上报
                    FeatureLog.d(TAG, "notifyUploadNow:" + notifyUploadNow);
                    if (notifyUploadNow) {
                        // Goes through the 10-second debounce, so a burst of saves for the same
                        // reportId produces one instant upload.
                        scheduleInstantReport(CALLER_NOTIFY_UPLOAD, reportData.reportId);
                    }
                    break;
                }
                case MSG_UNIFIED_REPORT_INSTANT: {
                    int reportId = msg.arg2;
                    int caller = msg.arg1;
                    int now = FeatureTunnel.nowSeconds();
                    // Math.abs also throttles when the clock has moved backwards. Example:
                    // last=1000, now=1500 gives 500 < 600 and the pass is skipped; now=1700 gives
                    // 700 and the pass goes ahead.
                    if (Math.abs(now - lastReportSeconds) < SHARK_REPORT_INTERVAL_SECONDS) { //实时上报间隔限制
                        FeatureLog.i(TAG, "instant:SHARK_REPORT_INTERVAL_SECONDS limit");
                        return;
                    }
                    FeatureLog.d(TAG, "processRunType == RunType.RUN_IN_BACKGROUND");
                    if (sharkInProgress == 1) { //已有上报在进行中
                        return;
                    }
                    final ReportTask reportTask = new ReportTask();
                    reportTask.time = now;
                    reportTask.caller = caller;
                    reportTask.type = MODE_DEFAULT;

                    FeatureLog.d(TAG, "MSG_UNIFIED_REPORT_INSTANT|----------待上报的数据(start)--------------");
                    FeatureLog.d(TAG, "MSG_UNIFIED_REPORT_INSTANT|reportId="+reportId);
                    CSReportInfo info = new CSReportInfo();
                    info.reportID = reportId;
                    info.vecReportInfo = new ArrayList<>();
                    // Takes every stored row for this reportId. lastReportTime is set only on the
                    // in-memory items; it reaches the database through applyBatch when the send
                    // succeeds.
                    ArrayList<ReportTunnelDB.ReportItem> dataList = ReportTunnelDB.getInstance().queryByReportId(reportId);
                    if (dataList != null && dataList.size() > 0) {
                        for (ReportTunnelDB.ReportItem data:dataList) {
                            data.lastReportTime = System.currentTimeMillis();
                            ReportRecord reportRecord = ReportTunnel.decodeRecord(data.reportData);
                            if (reportRecord != null) {
                                info.vecReportInfo.add(reportRecord);
                                FeatureLog.d(TAG, "MSG_UNIFIED_REPORT_INSTANT|id=" + data.toString());
                                FeatureLog.d(TAG, "MSG_UNIFIED_REPORT_INSTANT|"+reportRecord.mapRecord.toString());
                            }
                        }
                        FeatureLog.d(TAG, "MSG_UNIFIED_REPORT_INSTANT|----------待上报的数据(end)--------------");
                    } else {
                        // With nothing stored for the id, the pass still counts as done, so the
                        // next instant or grouped pass must wait 600 seconds.
                        lastReportSeconds = now;
                        FeatureLog.d(TAG, "MSG_UNIFIED_REPORT_INSTANT|----------待上报的数据(end)--------------sendList.size==0");
                        break;
                    }
                    if (info.vecReportInfo.size() > 0) {
                        reportTask.data = dataList;
                        // The flag is set before sendShark, so an upload message that arrives
                        // while the send is pending returns early.
                        sharkInProgress = 1;
                        ServiceCenter.get(ISharkService.class).sendShark(SHARK_CMD_UNIFIED_REPORT, info, null, 2048, new InstantSharkCallback(this, reportTask));
                        Message timeoutMsg = Message.obtain();
                        timeoutMsg.what = MSG_CANCEL_DEAD_SHARK;
                        timeoutMsg.arg1 = now;
                        // If no reply arrives within 10 minutes, MSG_CANCEL_DEAD_SHARK clears
                        // sharkInProgress so uploads can start again. Both callbacks remove this
                        // message when they fire.
                        sendMessageDelayed(timeoutMsg, 10 * 60 * 1000);
                    } else {
                        lastReportSeconds = now;
                    }
                    break;
                }
                case MSG_SHARK_UNIFIED_REPORT: {
                    int caller = msg.arg1;
                    final int now = FeatureTunnel.nowSeconds();
                    if (Math.abs(now - lastReportSeconds) < SHARK_REPORT_INTERVAL_SECONDS) { //shark上报间隔限制
                        FeatureLog.i(TAG, "shark:SHARK_REPORT_INTERVAL_SECONDS limit");
                        return;
                    }
                    FeatureLog.d(TAG, "processRunType == RunType.RUN_IN_BACKGROUND,caller:" + caller);
                    if (sharkInProgress == 1) {
                        return;
                    }
                    // Must run before queryReportList, because it decides whether type-4 rows are
                    // queried and may set sMobileReportAllowed.
                    boolean allowedTypeAddup = isUploadAllowed(now);
                    FeatureLog.d(TAG, "MSG_SHARK_UNIFIED_REPORT|----------待上报的数据(start)--------------");
                    ArrayList<ReportTunnelDB.ReportItem> allList = queryReportList(MAX_ITEMS_PER_QUERY, allowedTypeAddup);
                    if (allList == null || allList.size() <= 0) {
                        lastReportSeconds = now;
                        FeatureLog.d(TAG, "MSG_SHARK_UNIFIED_REPORT|----------待上报的数据(end)--------------sendList.size==0,break");
                        break;
                    }
                    // Groups rows by reportId because each CSReportInfo carries a single reportID.
                    // Example: rows with ids 7, 9, 7 give two groups, {7: two rows} and {9: one
                    // row}.
                    SparseArray<ArrayList<ReportTunnelDB.ReportItem>> allItems = new SparseArray<>();
                    for (ReportTunnelDB.ReportItem item:allList) {
                        ArrayList<ReportTunnelDB.ReportItem> idItems = allItems.get(item.reportId);
                        if (idItems == null) {
                            idItems = new ArrayList<>();
                            allItems.put(item.reportId, idItems);
                        }
                        idItems.add(item);
                    }
                    FeatureLog.i(TAG, "allItems.size():" + allItems.size());
                    boolean currentWifiConntected = NetworkUtil.isWifiActive();
                    // The byte total runs across all groups in this pass, so the off-wifi budget
                    // covers the whole pass and not each packet.
                    int sendLength = 0;
                    for (int i = 0; i < allItems.size(); i++) {
                        CSReportInfo info = new CSReportInfo();
                        ArrayList<ReportTunnelDB.ReportItem> sendIdList = allItems.valueAt(i);
                        if (debugLog) {
                            FeatureLog.i(TAG, "sendIdList.size():" + sendIdList.size());
                            for (ReportTunnelDB.ReportItem item:sendIdList) {
                                FeatureLog.i(TAG, item.toString());
                            }
                        }
                        FeatureLog.d(TAG, "MSG_SHARK_UNIFIED_REPORT|----------待上报的数据(end)--------------");
                        final ReportTask reportTask = new ReportTask();
                        reportTask.time = now;
                        reportTask.caller = caller;
                        reportTask.type = MODE_DEFAULT;
                        if (allowedTypeAddup) {
                            // MODE_DEFAULT 1 combined with bit 4 gives type 5, which is only
                            // logged in MSG_SHARK_CALLBACK.
                            reportTask.type |= 4;
                        }

                        info.vecReportInfo = new ArrayList<>();
                        for (Iterator<ReportTunnelDB.ReportItem> iterator = sendIdList.iterator(); iterator.hasNext();) {
                            ReportTunnelDB.ReportItem data = iterator.next();
                            info.reportID = data.reportId;
                            ReportRecord reportRecord = ReportTunnel.decodeRecord(data.reportData);
                            if (reportRecord != null) {
                                // Size is measured on the decoded record. Rows that fail to decode
                                // are left out of the packet and keep lastReportTime unset.
                                int len = reportRecord.toByteArray().length;
                                //非wifi网络，累积upload分支
                                if (data.reportType == 4
                                        && !currentWifiConntected && sendLength + len > sUnifiedReportThreshold) {
                                    FeatureLog.i(TAG, "无wifi时累积上报流量超阈值");
                                    // Once the budget is exceeded, a type-4 row is taken out of
                                    // sendIdList, so it is neither sent nor marked, and it stays
                                    // queued with lrt=0 for a later pass. Example:
                                    // sendLength=3000000 and len=200000 give 3200000 > 3145728, so
                                    // the row is dropped. Type-1 rows are always added.
                                    iterator.remove();
                                } else {
                                    info.vecReportInfo.add(reportRecord);
                                    data.lastReportTime = System.currentTimeMillis();
                                    sendLength += len;
                                }
                            }
                        }
                        if (debugLog) {
                            FeatureLog.i(TAG, "sendLength:" + sendLength);
                        }
                        // Each non-empty group gets its own sendShark, callback and timeout. The
                        // first group with nothing to send ends the loop, and any later groups are
                        // left for another pass.
                        if (info.vecReportInfo.size() > 0) {
                            reportTask.data = sendIdList;
                            sharkInProgress = 1;
                            ServiceCenter.get(ISharkService.class).sendShark(SHARK_CMD_UNIFIED_REPORT, info, null, 2048, new AddupSharkCallback(this, now, reportTask));
                            Message timeoutMsg = Message.obtain();
                            timeoutMsg.what = MSG_CANCEL_DEAD_SHARK;
                            timeoutMsg.arg1 = now;
                            sendMessageDelayed(timeoutMsg, 10 * 60 * 1000);
                        } else {
                            lastReportSeconds = now;
                            break;
                        }
                    }
                    break;
                }
                case MSG_SHARK_CALLBACK: {
                    FeatureLog.i(TAG, "MSG_SHARK_CALLBACK");
                    if (msg.obj == null) {
                        return;
                    }
                    ReportTask reportTask = (ReportTask) msg.obj;
                    final int now = reportTask.time;
                    int caller = reportTask.caller;
                    int mode = reportTask.type;
                    ArrayList<ReportTunnelDB.ReportItem> sendList = reportTask.data;
                    int errorCode = msg.arg1;
                    if (debugLog) {
                        FeatureLog.i(TAG, "-doSharkFeature|" + now + "|shark back:" + errorCode + ", GUID:" + ServiceCenter.get(ISharkService.class).getGuid() + ", task caller: " + caller + ", type: " + mode);
                    }
                    // A non-zero code skips all database changes and leaves lastReportSeconds as
                    // it was; only sharkInProgress is reset below.
                    if (errorCode == 0){
                        FeatureLog.i(TAG, "retCode == ESharkCode.ERR_NONE");
                        if ((sendList != null) && (sendList.size() > 0)) {
                            // Op code 2 applies the in-memory items (now carrying lastReportTime)
                            // to their stored rows. This must happen before the deletes, which
                            // select rows with lrt!=0.
                            boolean bResult = ReportTunnelDB.getInstance().applyBatch(2, sendList);
                            if (debugLog) {
                                FeatureLog.w(TAG, "-doSharkUnifiedReport|" + now + "|update result:" + bResult);
                            }
                            lastReportSeconds = now;
                            if (debugLog) {
                                FeatureLog.w(TAG, "-doSharkUnifiedReport|" + sendList.size());
                                for (ReportTunnelDB.ReportItem data:sendList) {
                                    FeatureLog.w(TAG, "-doSharkUnifiedReport|" + now + "|" + data.toString());
                                }
                            }
                            // Deletes every type-1 and type-4 row whose lrt is non-zero, which
                            // includes rows from other packets of the same pass that were already
                            // marked.
                            boolean delete = ReportTunnelDB.getInstance().delete("rt=1 AND lrt!=0");
                            FeatureLog.w(TAG, "instant delete result:" + delete);
                            boolean addup = ReportTunnelDB.getInstance().delete("rt=4 AND lrt!=0");
                            FeatureLog.w(TAG, "add up delete result:" + addup);
                            if (debugLog) {
                                FeatureLog.w(TAG, "-doSharkUnifiedReport|" + now + "|clean db");
                            }
                        } else {
                            FeatureLog.i(TAG, "sendList == null || sendList.size() <= 0");
                            break;
                        }
                    }
                    // Reached after a failed or successful send, but not when the task had an
                    // empty list, because that path breaks out first.
                    sharkInProgress = 0;
                    if (debugLog) {
                        FeatureLog.w(TAG, "-doSharkUnifiedReport|" + now + "(" + TimeUtil.formatDateTime(((long)now) * 1000) + ")|end");
                    }
                    break;
                }
                case MSG_CANCEL_DEAD_SHARK: {
                    // Drops any other pending timeouts as well, since one reset of the flag is
                    // enough.
                    removeMessages(MSG_CANCEL_DEAD_SHARK);
                    sharkInProgress = 0;
                    if (debugLog) {
                        FeatureLog.w(TAG, "-cancelDeadShark|" + msg.arg1 + "|");
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * The thread must be started before getLooper can return a usable looper. The init message is
     * queued first, so the threshold loads before any later message is handled.
     */
    private ReportTunnel () {
        IThreadPoolService threadPool = ServiceCenter.get(IThreadPoolService.class);
        HandlerThread thread = threadPool.newFreeHandlerThread("ReportHandler");
        thread.start();
        handler = new ReportHandler(thread.getLooper());
        handler.sendEmptyMessage(MSG_ASYNC_INIT);
    }

    /**
     * JCE to UTF-8 bytes, XXTEA encryptV2 with the encryptKey bytes, then Base64, the same chain
     * decodeRecord undoes. Returns null on any failure.
     */
    public static String encodeRecord(ReportRecord reportRecord) {
        try {
            byte[] plainData = JceStructUtil.jceStructToUTF8ByteArray(reportRecord);
            byte[] encrypedData = XxteaCryptor.encryptV2(plainData, encryptKey.getBytes());
            byte[] base64Data = Base64.encode(encrypedData, 0);

            return new String(base64Data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            FeatureLog.i(TAG, "encryptData|加密数据出错", throwable);
            return null;
        }
    }

    /**
     * Selects unsent rows (lrt=0): type 1 first, then type 4 only when allowed, without going over
     * maxReportItems in total. Example: max 200 with 150 instant rows leaves room for at most 50
     * accumulated rows. Returns null when the cap is 0 or less.
     */
    private static ArrayList<ReportTunnelDB.ReportItem> queryReportList(int maxReportItems, boolean allowedTypeAddup) {
        if (maxReportItems <= 0) {
            return null;
        }
        ArrayList<ReportTunnelDB.ReportItem> sendList = new ArrayList<>();
        int maxCount = maxReportItems - sendList.size();
        if (maxCount > 0) {
            ArrayList<ReportTunnelDB.ReportItem> instantList = ReportTunnelDB.getInstance().queryItems("rt=1 AND lrt=0", null, maxCount);
            if (instantList != null && instantList.size() > 0) {
                sendList.addAll(instantList);
                if (debugLog) {
                    FeatureLog.i(TAG, "instantList != null && instantList.size() > 0");
                    for (ReportTunnelDB.ReportItem item:instantList) {
                        FeatureLog.i(TAG, item.toString());
                    }
                }
            }
        }
        if (allowedTypeAddup) {
            maxCount = maxReportItems - sendList.size();
            if (maxCount > 0) {
                ArrayList<ReportTunnelDB.ReportItem> addupList = ReportTunnelDB.getInstance().queryItems("rt=4 AND lrt=0", null, maxCount);
                if (addupList != null && addupList.size() > 0) {
                    // This is the only place that sets the flag AddupSharkCallback checks before
                    // recording the daily upload time.
                    sAddupListFound = true;
                    sendList.addAll(addupList);
                    if (debugLog) {
                        FeatureLog.i(TAG, "addupList != null && addupList.size() > 0");
                        for (ReportTunnelDB.ReportItem item:addupList) {
                            FeatureLog.i(TAG, item.toString());
                        }
                    }
                }
            }
        }
        return sendList;
    }

    /**
     * Carries one send through the callback back to MSG_SHARK_CALLBACK: time is the send time in
     * seconds, and data holds the rows to update and clear on success.
     */
    static class ReportTask {
        public int time;
        public int caller;
        public int type;
        public ArrayList<ReportTunnelDB.ReportItem> data;

        private ReportTask() {}
    }

    //判断是否允许累积类型上报
    private static synchronized boolean isUploadAllowed(int now) {
        // On wifi, accumulated upload is refused only in the first 5 hours (18000 s) of the day
        // and before daySegmentTime % 18000. Example: segment 30000 gives a cutoff of 12000; at
        // 7200 s the upload is refused, and at 14400 s it is allowed. An exception allows it.
        boolean allowedTypeAddup = true;
        if (NetworkUtil.isWifiActive()) {
            allowedTypeAddup = true;
            try {
                int zero = FeatureTunnel.todayStartSeconds(now);
                int diff = now - zero;
                int limitDiff = 5 * 60 * 60;
                if (diff < limitDiff && diff < (getDaySegmentTime() % limitDiff)) {
                    allowedTypeAddup = false;
                    FeatureLog.i(TAG, "allowTypeAddup Time limit 0-5");
                }
            } catch (Exception e) {
                allowedTypeAddup = true;
            }
            if (allowedTypeAddup) {
                if (debugLog) {
                    FeatureLog.i(TAG, "-getSendList|allowNonInstant ? true, wifi actived");
                }
                return allowedTypeAddup;
            }
        }
        // When wifi is active and the early-hours rule refused the upload, this returns false, so
        // the off-wifi rule below applies only without wifi.
        if (NetworkUtil.isWifiActive()) {
            FeatureLog.d(TAG, "startReportSync|无网中断");
            return false;
        }
        int mZero = FeatureTunnel.todayStartSeconds(now);
        int secondsOfToday = now - mZero;
        FeatureLog.i(TAG, "secondsOfToday:" + secondsOfToday);
        // Off wifi, accumulated upload waits until the user's daily offset has passed, and then it
        // is allowed at most once per day.
        if (secondsOfToday > getDaySegmentTime()) {
            //判断今天是否已经上报过
            int lastReportTimeFlag = ConfigStore.getInstance().getInt("aq", 0);
            FeatureLog.i(TAG, "当前时间超过用户天分界时间，上次移动网络累积上报时间:" + lastReportTimeFlag);
            // "aq" holds the send time of the last successful off-wifi accumulated upload.
            // Example: a value of mZero+100 means an upload already happened today, so the method
            // returns false.
            if (lastReportTimeFlag > 0 && lastReportTimeFlag >= mZero) {
                FeatureLog.i(TAG, "今天移动网络下已经上报过，不允许移动网络上报两次");
                return false;
            }
            allowedTypeAddup = true;
            sMobileReportAllowed = true;
        } else {
            allowedTypeAddup = false;
            FeatureLog.i(TAG, "allowTypeAddup return false");
            return allowedTypeAddup;
        }
        return allowedTypeAddup;
    }

    /**
     * Same 10-second debounce as scheduleSharkReport. Only the latest reportId survives, so a
     * pending instant upload for a different id is replaced.
     */
    public void scheduleInstantReport(int caller, int report_id) {
        FeatureLog.d(TAG, "unifiedReportInstant,reportId:" + report_id + ",caller:" + caller);
        handler.removeMessages(MSG_UNIFIED_REPORT_INSTANT);
        Message message = Message.obtain();
        message.what = MSG_UNIFIED_REPORT_INSTANT;
        message.arg1 = caller;
        message.arg2 = report_id;
        handler.sendMessageDelayed(message, 10 * 1000);
    }

    /**
     * Encoding runs on the caller's thread and the database insert is posted to the handler. If
     * encoding fails, reportData is null and the item is still posted.
     */
    public void saveReportData(int reportId, ReportRecord reportRecord, int reportType) {
        FeatureLog.i(TAG, "unifiedReportData");
        if (reportRecord == null) {
            return;
        }
        ReportTunnelDB.ReportItem reportItem = new ReportTunnelDB.ReportItem();
        reportItem.reportId = reportId;
        reportItem.reportType = reportType;
        reportItem.reportData = ReportTunnel.encodeRecord(reportRecord);
        if (debugLog) {
            FeatureLog.i(TAG, reportItem.toString());
            for (int i = 0; i < reportRecord.mapRecord.size(); i++) {
                FeatureLog.i(TAG, reportRecord.mapRecord.get(i));
            }
        }
        Message msg = Message.obtain();
        msg.what = MSG_SAVE_REPORT_DATA;
        msg.obj = reportItem;
        handler.sendMessage(msg);
    }

    /**
     * Holder class, so the singleton and its HandlerThread are created on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        public static ReportTunnel instance = new ReportTunnel();
    }
}
