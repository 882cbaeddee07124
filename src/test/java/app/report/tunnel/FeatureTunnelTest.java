/*
 * Runs FeatureUtil reports through FeatureTunnel on a wifi connection, with local time placed
 * inside a night window, and checks what reaches the SharkChannel. Only instant records go out at
 * night. Records leave the FeatureDatabase only after a reply of 0. A success pauses later sends,
 * while a failure does not. TunnelTestSupport.advance lets the FeatureHandler thread run its
 * queued work.
 */
package app.report.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.ep.common.adapt.iservice.net.SharkChannel;
import com.tencent.ep.featurereport.Protocol.Feature.CSFeature;
import com.tencent.ep.featurereport.api.FeatureUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FeatureTunnelTest {
    /**
     * Saved so that restoreZone can undo the zone this test installs. The default zone is JVM-wide
     * and would otherwise carry into other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void featuresGoOutByTheTunnelRulesAndLeaveOnlyAfterSuccess() throws Exception {
        SharkChannel shark = TunnelTestSupport.start(true);
        int now = FeatureTunnel.nowSeconds();
        // Local time 01:00 on wifi, inside a night window up to 04:59:59; this 4 h block was used.
        int offset = Math.floorMod(3600 - now % 86400, 86400);
        TimeZone.setDefault(new SimpleTimeZone((offset > 43200 ? offset - 86400 : offset) * 1000, "night"));
        ConfigStore.getInstance().putInt("an", 17999);
        ConfigStore.getInstance().putLong("al", now / (4 * 3600));
        int sent = shark.requests.size();

        FeatureUtil.reportInteger(0, 0, 1001, 5, FeatureUtil.FeatureType.TYPE_INSTANT);
        FeatureUtil.reportAction(0, 0, 1002, FeatureUtil.FeatureType.TYPE_ADD_UP);
        FeatureUtil.featureReport2Server();
        // The send runs only on the FeatureHandler looper, so without idling it the request count
        // would not change.
        TunnelTestSupport.advance("FeatureHandler", 11);

        // Only the instant record goes, with the summary feature; the add-up one waits for day.
        assertEquals(sent + 1, shark.requests.size());
        SharkChannel.Request first = shark.requests.get(sent);
        assertEquals(FeatureTunnel.SHARK_CMD_ID, first.cmdId);
        CSFeature request = (CSFeature) first.req;
        assertEquals(1001, request.vecFeature.get(0).featureId);
        assertEquals(5, (int) request.vecFeature.get(0).intValues.get(0));
        assertEquals("caller1;2", request.vecFeature.get(1).strValues.get(0));

        // A reply of -1 counts as a failure, so the record for feature 1001 is still in the
        // database afterwards.
        first.reply(-1);
        TunnelTestSupport.advance("FeatureHandler", 1);
        assertEquals(1, FeatureDatabase.getInstance().queryRecords("a=1001", 0).size());

        // A failure sets no minimum gap, so the next call sends again.
        FeatureUtil.featureReport2Server();
        TunnelTestSupport.advance("FeatureHandler", 11);
        assertEquals(sent + 2, shark.requests.size());
        shark.requests.get(sent + 1).reply(0);
        TunnelTestSupport.advance("FeatureHandler", 1);
        assertTrue(FeatureDatabase.getInstance().queryRecords("a=1001", 0).isEmpty());
        assertEquals(1, FeatureDatabase.getInstance().queryRecords("a=1002 AND g=0", 0).size());

        // After a success the next send waits 600 s.
        FeatureUtil.featureReport2Server();
        TunnelTestSupport.advance("FeatureHandler", 11);
        assertEquals(sent + 2, shark.requests.size());
    }
}
