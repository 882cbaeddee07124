/*
 * Tests XZFailAdMgr, which counts ad failures per platform and kind and maps the count to a wait
 * time from the list given. It reports a limit once the kind's daily cap is passed, and clears the
 * counts when the date stored under xz_failed_date is older than today.
 */
package com.welteno.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alneto.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XZFailAdMgrTest {

    @Test
    public void failuresCountTowardsTheDayLimitAndANewDayClearsThem() {
        XZFailAdMgr mgr = XZFailAdMgr.getInstance();
        mgr.checkDiffDate();
        // The cap for video is 2, so three failures put the reward kind over the limit.
        mgr.initVideoAd(2);
        mgr.initTimesByArr(Arrays.asList(10, 60), "reward");
        mgr.addFailed("gromore", "reward");
        // One failure maps to the first entry: 10 s, returned as 10000 ms. Three failures map to
        // the second entry, 60000 ms.
        assertEquals(10000, mgr.getTimeByFailedCount("gromore", "reward"));
        mgr.addFailed("gromore", "reward");
        mgr.addFailed("gromore", "reward");
        assertEquals(60000, mgr.getTimeByFailedCount("gromore", "reward"));
        assertTrue(mgr.isLimit("reward"));

        mgr.checkDiffDate(); // same day: counts stay
        assertEquals(3, mgr.getFailedCount("gromore", "reward"));

        // Storing a past date makes the next checkDiffDate treat today as a new day.
        SharedPreUtils.getInstance().putString("xz_failed_date", "2000-01-01");
        mgr.checkDiffDate();
        assertEquals(0, mgr.getFailedCount("gromore", "reward"));
        assertFalse(mgr.isLimit("reward"));
    }
}
