package app.report.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static long at(int day, int hour, int minute) {
        return new GregorianCalendar(2026, 2, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void dayRules() {
        assertTrue(DateUtil.isNightHour(at(3, 4, 59)));
        assertFalse(DateUtil.isNightHour(at(3, 5, 0)));
        assertTrue(DateUtil.isSameDay(at(3, 0, 1), at(3, 23, 59)));
        assertEquals(2, DateUtil.daysBetween(at(5, 1, 0), at(3, 23, 0)));
        assertEquals(at(3, 0, 0) / 1000, FeatureTunnel.todayStartSeconds((int) (at(3, 2, 30) / 1000)));
        assertTrue(DateUtil.isOlderThanMinutes(at(3, 1, 11), at(3, 1, 0), 10));
        GregorianCalendar morning = new GregorianCalendar();
        morning.setTimeInMillis(at(3, 9, 30));
        assertEquals(at(4, 0, 0) - 1, DateUtil.setEndOfDay(morning).getTimeInMillis());
    }

    @Test
    public void timeRules() {
        assertEquals("", TimeUtil.formatDate(0));
        assertEquals("2026-03-03 01:02:00", TimeUtil.formatDateTime(at(3, 1, 2)));
        assertEquals(-1, TimeUtil.randomTimeOffset(5, 2));
        int offset = TimeUtil.randomTimeOffset(2, 5);
        assertTrue(offset >= 2 * 3600 && offset < 5 * 3600);
    }
}
