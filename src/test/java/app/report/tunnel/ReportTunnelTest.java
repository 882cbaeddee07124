/*
 * Sends UnifiedReportUtil and BWEP ad calls through ReportTunnel on a mobile connection. It checks
 * the requests seen by the SharkChannel and the rows left in ReportTunnelDB. Instant rows go at
 * once. Without wifi, add-up rows wait for a per-user time of day. Rows are deleted only after a
 * reply of 0, and a success pauses the tunnel. ReportTunnel keeps that pause in a static, which
 * the second test resets.
 */
package app.report.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adsdk.ep.BWEP;
import com.b.w.ep.ad.ActionType;
import com.tencent.ep.common.adapt.iservice.net.SharkChannel;
import com.tencent.ep.featurereport.Protocol.MMGRReport.CSReportInfo;
import com.tencent.ep.featurereport.Protocol.MMGRReport.ReportRecord;
import com.tencent.ep.featurereport.api.FeatureUtil;
import com.tencent.ep.featurereport.api.UnifiedReportUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReportTunnelTest {

    /**
     * Builds a record with one field under key 1, so the tests can find the value again in the
     * decoded request.
     */
    private static ReportRecord record(String value) {
        ReportRecord record = new ReportRecord();
        record.mapRecord = new HashMap<>();
        record.mapRecord.put(1, value);
        return record;
    }

    @Test
    public void reportsGoOutByTheTunnelRulesAndLeaveOnlyAfterSuccess() throws Exception {
        SharkChannel shark = TunnelTestSupport.start(false);
        // Without wifi add-up rows go once a day after this per-user time: never today.
        ConfigStore.getInstance().putInt("an", 86399);
        int sent = shark.requests.size();

        // One instant row and one single-type row go under report id 7. Only the instant row
        // should be in the first request.
        UnifiedReportUtil.unifiedReport(7, record("open"), FeatureUtil.FeatureType.TYPE_INSTANT);
        UnifiedReportUtil.unifiedReport(7, record("count"), FeatureUtil.FeatureType.TYPE_SINGLE);
        UnifiedReportUtil.unifiedReport2Server();
        TunnelTestSupport.advance("ReportHandler", 11);

        assertEquals(sent + 1, shark.requests.size());
        SharkChannel.Request first = shark.requests.get(sent);
        assertEquals(ReportTunnel.SHARK_CMD_UNIFIED_REPORT, first.cmdId);
        CSReportInfo request = (CSReportInfo) first.req;
        assertEquals(7, request.reportID);
        // One entry rather than two shows that the TYPE_SINGLE row was held back.
        assertEquals(1, request.vecReportInfo.size());
        assertEquals("open", request.vecReportInfo.get(0).mapRecord.get(1));

        first.reply(-1);
        TunnelTestSupport.advance("ReportHandler", 1);
        // Both rows remain after the -1 reply, so a failed send deletes nothing.
        assertEquals(2, ReportTunnelDB.getInstance().queryByReportId(7).size());

        UnifiedReportUtil.unifiedReport2Server();
        TunnelTestSupport.advance("ReportHandler", 11);
        assertEquals(sent + 2, shark.requests.size());
        shark.requests.get(sent + 1).reply(0);
        TunnelTestSupport.advance("ReportHandler", 1);
        ArrayList<ReportTunnelDB.ReportItem> left = ReportTunnelDB.getInstance().queryByReportId(7);
        // Only one row survives the 0 reply: the held-back row, with a reportType of 4.
        assertEquals(1, left.size());
        assertEquals(4, left.get(0).reportType);

        // After a success the next run waits ten minutes.
        UnifiedReportUtil.unifiedReport2Server();
        TunnelTestSupport.advance("ReportHandler", 11);
        assertEquals(sent + 2, shark.requests.size());
    }

    @Test
    public void withoutWifiAddUpRowsGoOnceTheUsersTimeOfDayHasPassed() throws Exception {
        SharkChannel shark = TunnelTestSupport.start(false);
        // With this value instead of 86399, the per-user time of day is already past, so the
        // single row can go without wifi.
        ConfigStore.getInstance().putInt("an", 1);
        // The tunnel's pause after another test's sent report is kept in a static.
        ReflectionHelpers.setStaticField(ReportTunnel.class, "lastReportSeconds", 0);
        int sent = shark.requests.size();

        UnifiedReportUtil.unifiedReport(8, record("count"), FeatureUtil.FeatureType.TYPE_SINGLE);
        UnifiedReportUtil.unifiedReport2Server();
        TunnelTestSupport.advance("ReportHandler", 11);

        // Scans every request after the baseline, because other sends may come first. It only
        // needs one unified-report request that carries report id 8.
        assertTrue(shark.requests.stream().skip(sent).anyMatch(r ->
                r.cmdId == ReportTunnel.SHARK_CMD_UNIFIED_REPORT && ((CSReportInfo) r.req).reportID == 8));
    }

    @Test
    public void adRecordsAreKeptForTheTunnel() throws Exception {
        TunnelTestSupport.start(false);
        // Each BWEP ad call stores a row under its own report id, 1 for the activity record and 2
        // for the key value, and both are queried below.
        BWEP.adActiveRecord(ActionType.SHOW, 3, 1, "gm_reward", 0, "", 3550, 0, 15000L);
        BWEP.keyAdValue(3, 1, "gm_reward", 3550);
        // The rows are written on ReportHandler, so its looper is idled before the database is
        // read.
        TunnelTestSupport.advance("ReportHandler", 1);

        ArrayList<ReportTunnelDB.ReportItem> active = ReportTunnelDB.getInstance().queryByReportId(1);
        ReportRecord shown = ReportTunnel.decodeRecord(active.get(active.size() - 1).reportData);
        // The decoded values hold every argument of the call in order, with the action shown by
        // its name.
        assertEquals("[SHOW, 3, 1, gm_reward, 0, , 3550, 0, 15000]", shown.mapRecord.values().toString());
        ArrayList<ReportTunnelDB.ReportItem> value = ReportTunnelDB.getInstance().queryByReportId(2);
        assertEquals("[3, 1, gm_reward, 3550]", ReportTunnel.decodeRecord(value.get(value.size() - 1).reportData).mapRecord.values().toString());
    }
}
