/*
 * Static date helpers built on local-time GregorianCalendar. Billing-day arithmetic moves a date
 * to a given day in the next or previous month. clampDayOfMonth pins days past a month's end to
 * its last day, and startOfDay truncates results to midnight. monthCalendarDays uses both
 * directions to list every day of a billing cycle. Other helpers compare or measure timestamps by
 * calendar day, year or elapsed span, format times, and read a process start time from procfs
 * through execCommand. No state is kept between calls; startOfDay and setEndOfDay change and
 * return the calendar passed in.
 */
package app.report.tunnel;

import android.text.format.DateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtil {

    private static final String TAG = "DateUtil";

    

    /**
     * 获取当前时间，秒级
     * @return
     */
    public static int currentUnixSeconds() {
        // Whole seconds since the epoch, truncated and then narrowed to int.
        return (int) (System.currentTimeMillis() / 1000L);
    }
    
    public static String currentTimeText() {
        // A new formatter on each call, using the default locale and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取下一月几号
     */
    public static GregorianCalendar nextMonthOnDay(GregorianCalendar startDate, int dayOfMonth) {

        // Copies the instant into a fresh calendar so startDate is left unchanged; the returned
        // calendar is midnight of the target day.
        final GregorianCalendar start = new GregorianCalendar();
        start.setTimeInMillis(startDate.getTimeInMillis());

        // Already on the target day, so jump to the same day next month. Moving to day 1 before
        // adding the month keeps the add from pinning, and the clamp then caps the day: from Jan
        // 31 with dayOfMonth 31 the result is the last day of February.
        if (start.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            start.add(Calendar.MONTH, 1);
            clampDayOfMonth(start, dayOfMonth);
        } else if (start.get(Calendar.DAY_OF_MONTH) < dayOfMonth) {
            final int maxDay = start.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The target is still ahead in this month. The result moves to next month only when
            // this month is too short and today is already its last day. Feb 28 (non-leap) with 30
            // gives Mar 30, while Jan 15 with 20 gives Jan 20.
            if (maxDay < dayOfMonth && start.get(Calendar.DAY_OF_MONTH) == maxDay) {
                start.add(Calendar.MONTH, 1);
            }
            start.set(Calendar.DAY_OF_MONTH, 1);
            clampDayOfMonth(start, dayOfMonth);
        } else {
            // > billDayOfMonth
            start.set(Calendar.DAY_OF_MONTH, 1);
            // The target has already passed this month, so take the same day next month: Jan 25
            // with 20 gives Feb 20.
            start.add(Calendar.MONTH, 1);
            clampDayOfMonth(start, dayOfMonth);
        }
        return startOfDay(start);
    }

    /**
     * 获取下一月几号
     * @param data
     * @param dateNum
     * @return
     */
    public static Date nextMonthOnDate(Date data, int dateNum) {
        // Same rules as nextMonthOnDay, applied to a Date; getDate reads the day of month in the
        // default time zone.
        final GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.setTime(data);
        if (data.getDate() == dateNum) {
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            currentDate.add(Calendar.MONTH, 1);
            clampDayOfMonth(currentDate, dateNum);
        } else if (data.getDate() < dateNum) {
            final int maxDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (maxDay < dateNum && data.getDate() == maxDay) {
                currentDate.add(Calendar.MONTH, 1);
            }
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            clampDayOfMonth(currentDate, dateNum);
        } else {
            //  > billDayOfMonth
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            currentDate.add(Calendar.MONTH, 1);
            clampDayOfMonth(currentDate, dateNum);
        }
        return startOfDay(currentDate).getTime();
    }


    /**
     * 获取上一月的几号
     * @param data
     * @param dayOfMonth
     * @return
     */
    public static Date previousMonthOnDay(Date data, int dayOfMonth) {
        final GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.setTime(data);
        // Gives the latest date on dayOfMonth at or before data, at midnight. A later day in the
        // month falls back within it (Mar 25 with 20 gives Mar 20), and an equal day is kept.
        if (data.getDate() > dayOfMonth) {
            currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        } else if (data.getDate() < dayOfMonth) {
            // < billDayOfMonth
            final int maxDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Otherwise take last month's target, clamped: Mar 10 with 20 gives Feb 20. The month
            // is kept only when it is too short for the target and today is its last day, so Feb
            // 28 (non-leap) with 30 stays Feb 28.
            if (maxDay >= dayOfMonth || data.getDate() != maxDay) {
                currentDate.add(Calendar.MONTH, -1);
            }
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            clampDayOfMonth(currentDate, dayOfMonth);
        }

        return startOfDay(currentDate).getTime();
    }


    /**
     * 设置为指定日期，超出当月天数时取当月最后一天
     */
    private static GregorianCalendar clampDayOfMonth(GregorianCalendar start, int dayOfMonth) {
        // getActualMaximum reflects the calendar's current month and year, so callers must move to
        // the intended month first. On a lenient calendar, setting a day above the maximum would
        // spill into the following month.
        final int maxDay = start.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (maxDay >= dayOfMonth) {
            start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        } else {
            start.set(Calendar.DAY_OF_MONTH, maxDay);
        }
        return start;
    }
    
    public static int daysInMonth(Date date) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Between 28 and 31, depending on month and leap year.
        return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    
    public static long endOfDayMillis(Date startDate) {
        final GregorianCalendar start = new GregorianCalendar();
        start.setTime(startDate);
        final GregorianCalendar startOfDay = startOfDay(start);
        // Hour 24 on a lenient calendar rolls over to 00:00 of the next day. The returned value is
        // therefore the first millisecond after the given day, not 23:59:59.999.
        startOfDay.set(Calendar.HOUR_OF_DAY, 24);
        return startOfDay.getTime().getTime();
    }
    
    
    public static long startOfDayMillis(Date startDate) {
        final GregorianCalendar start = new GregorianCalendar();
        start.setTime(startDate);
        return startOfDay(start).getTime().getTime();
    }

    
    public static String relativeTimeText(Date date) {
        // The span is measured against the current time, with a minimum resolution of one minute
        // and abbreviated units.
        return DateUtils.getRelativeTimeSpanString(date.getTime(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }




    public static boolean isNightHour(long time) {
        Calendar gc = Calendar.getInstance();
        gc.setTimeInMillis(time);
        int hour = gc.get(Calendar.HOUR_OF_DAY);
        // Covers hours 0 through 4 in the default time zone, so 04:59 counts and 05:00 does not.
        return 0 <= hour && hour < 5;
    }
    
    
    /**
     * Runs the command without a shell and reads only standard output. Lines are joined end to end
     * with their breaks removed.
     */
    private static String execCommand(String command) {
        StringBuilder ret = new StringBuilder();
        Process pcs = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            pcs = Runtime.getRuntime().exec(command);
            is = pcs.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            String temp = null;
            while ((temp = br.readLine()) != null) {
                ret.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Drop any partial output, so callers see a failure as an empty string.
            ret.setLength(0);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret.toString();
    }

    /**
     * Changes and returns the same calendar. Cleared fields count as zero when the time is next
     * computed, which gives local midnight of its date.
     */
    public static GregorianCalendar startOfDay(GregorianCalendar start) {
        // Both HOUR_OF_DAY and HOUR are cleared, since either may drive time resolution; AM_PM
        // too, or an afternoon time would resolve to noon.
        start.clear(Calendar.HOUR_OF_DAY);
        start.clear(Calendar.HOUR);
        start.clear(Calendar.AM_PM);
        start.clear(Calendar.MINUTE);
        start.clear(Calendar.SECOND);
        start.clear(Calendar.MILLISECOND);
        return start;
    }

    /**
     * 获取从上一个账单日到下一个账单日之间的每一天
     * @param billDay
     * @return
     */
    public static List<GregorianCalendar> monthCalendarDays(int billDay) {

        // Both bounds are billing days at midnight: the latest one at or before today, and the
        // next one after today.
        GregorianCalendar lastMonthValidDay = previousMonthOnCalendar(new GregorianCalendar(), billDay);
        GregorianCalendar nextMonthValidStareDay = nextMonthOnDay(new GregorianCalendar(), billDay);

        GregorianCalendar temp = new GregorianCalendar();
        ArrayList<GregorianCalendar> result = new ArrayList<GregorianCalendar>(35);

        // temp holds the last day added, so the loop ends right after adding the day equal to the
        // upper bound, and both bounds are included. With billDay 10 on Mar 15 the list runs from
        // Mar 10 to Apr 10, 32 entries.
        while (temp.before(nextMonthValidStareDay)) {
            // Each entry is its own clone, because lastMonthValidDay keeps advancing.
            temp = (GregorianCalendar) lastMonthValidDay.clone();
            result.add(temp);
            lastMonthValidDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        return result;
    }
    
    public static long getProcessStartTime(int pid) {
        long startTime = -1;
        String statInfo = execCommand("cat /proc/" + String.valueOf(pid) + "/stat");
        if (statInfo != null && statInfo.length() > 0) {
            String[] array = statInfo.split(" ");
            // Fields are space separated, and index 21 is the 22nd field: the process start time
            // after boot, in clock ticks. The method returns -1 when the file can't be read or the
            // field fails to parse.
            if (array.length > 22) {
                try {
                    startTime = Long.valueOf(array[21]).longValue();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
        return startTime;
    }

    public static boolean isSameDay(long time1,long time2) {
        Calendar calTime1 = Calendar.getInstance();
        Calendar calTime2 = Calendar.getInstance();
        calTime1.setTimeInMillis(time1);
        calTime2.setTimeInMillis(time2);
        // Compares year, month and day in the default time zone; the time of day is ignored.
        return calTime1.get(Calendar.YEAR) == calTime2.get(Calendar.YEAR)
                && calTime1.get(Calendar.MONTH) == calTime2.get(Calendar.MONTH)
                && calTime1.get(Calendar.DAY_OF_MONTH) == calTime2.get(Calendar.DAY_OF_MONTH);
    }

    public static int daysBetween(long today, long last) {
        GregorianCalendar calendarToady = new GregorianCalendar();
        GregorianCalendar calendarLast = new GregorianCalendar();

        calendarToady.setTimeInMillis(today);
        final GregorianCalendar calToady = startOfDay(calendarToady);

        calendarLast.setTimeInMillis(last);
        final GregorianCalendar calLast = startOfDay(calendarLast);

        // Both sides are local midnights, so the result counts calendar days: 3 pm on the 5th
        // against 11 pm on the 3rd gives 2. The result is negative when last is later.
        return (int) ((calToady.getTimeInMillis() - calLast.getTimeInMillis()) / (1000 * 3600 * 24));
    }

    public static GregorianCalendar previousMonthOnCalendar(GregorianCalendar startDate, int dayOfMonth) {
        final GregorianCalendar start = new GregorianCalendar();
        start.setTimeInMillis(startDate.getTimeInMillis());
        // Same choices as previousMonthOnDay, but on a copy of a calendar, and the clamp runs
        // without first moving to day 1.
        if (start.get(Calendar.DAY_OF_MONTH) > dayOfMonth) {
            start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        } else if (start.get(Calendar.DAY_OF_MONTH) < dayOfMonth) {
            // < billDayOfMonth
            final int maxDay = start.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (maxDay >= dayOfMonth || start.get(Calendar.DAY_OF_MONTH) != maxDay) {
                start.add(Calendar.MONTH, -1);
            }
            clampDayOfMonth(start, dayOfMonth);
        }
        return startOfDay(start);
    }

    /**
     * The bounds are the first and last entries, both inclusive. The list must be non-empty and in
     * ascending order for the check to hold.
     */
    public static boolean isInRange(List<Date> range, Date checkDate) {
        final long lower = range.get(0).getTime();
        final long upper = range.get(range.size() - 1).getTime();
        long target = checkDate.getTime();
        return lower <= target && target <= upper;
    }

    public static GregorianCalendar setEndOfDay(GregorianCalendar target) {
        // Sets both hour fields; HOUR_OF_DAY, set last, wins.
        target.set(Calendar.HOUR, target.getActualMaximum(Calendar.HOUR));
        target.set(Calendar.HOUR_OF_DAY, target.getActualMaximum(Calendar.HOUR_OF_DAY));
        target.set(Calendar.MINUTE, target.getActualMaximum(Calendar.MINUTE));
        target.set(Calendar.SECOND, target.getActualMaximum(Calendar.SECOND));
        // Together these give 23:59:59.999 of the same date, set on target itself.
        target.set(Calendar.MILLISECOND, target.getActualMaximum(Calendar.MILLISECOND));
        return target;
    }

    public static boolean isSameYear(long time1,long time2) {
        GregorianCalendar calendar1 = new GregorianCalendar();
        GregorianCalendar calendar2 = new GregorianCalendar();
        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);
        // Compares only the year in the default time zone, so Dec 31 and the next Jan 1 differ.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    public static int countDatesBefore(List<Date> dateList, Date date) {
        int result = 0;
        for (Date iDate : dateList) {
            // Counts strictly earlier entries only; an equal instant is not counted.
            if (date.after(iDate)) {
                result++;
            }
        }
        return result;
    }

    public static boolean isSameDayDate(Date dateFrom, Date dateTo) {
        Calendar calTime1 = Calendar.getInstance();
        Calendar calTime2 = Calendar.getInstance();
        calTime1.setTime(dateFrom);
        calTime2.setTime(dateTo);
        return calTime1.get(Calendar.YEAR) == calTime2.get(Calendar.YEAR)
                && calTime1.get(Calendar.MONTH) == calTime2.get(Calendar.MONTH)
                && calTime1.get(Calendar.DAY_OF_MONTH) == calTime2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameStartOfDay(Date dateFrom, Date dateTo) {
        GregorianCalendar start1 = new GregorianCalendar();
        GregorianCalendar start2 = new GregorianCalendar();
        start1.setTime(dateFrom);
        final GregorianCalendar beginOfDay1 = startOfDay(start1);
        start2.setTime(dateTo);
        final GregorianCalendar beginOfDay2 = startOfDay(start2);
        // Compares the two instants after each is truncated to local midnight.
        return beginOfDay1.getTimeInMillis() == beginOfDay2.getTimeInMillis();
    }

    public static boolean isSameStartOfDayMillis(long time1,long time2) {
        GregorianCalendar start1 = new GregorianCalendar();
        GregorianCalendar start2 = new GregorianCalendar();
        start1.setTimeInMillis(time1);
        final GregorianCalendar beginOfDay1 = startOfDay(start1);
        start2.setTimeInMillis(time2);
        final GregorianCalendar beginOfDay2 = startOfDay(start2);
        return beginOfDay1.getTimeInMillis() == beginOfDay2.getTimeInMillis();
    }

    public static boolean isOlderThanDays(long now,long previous,int days) {
        final long timeDiff = now - previous;
        // The 1l factor makes the product long before the other multiplications, so 30 days
        // (2,592,000,000 ms) does not overflow int. The comparison is strict, so a gap of exactly
        // that many days is not older.
        final long expectTimeDiff = days * 1l * 24 * 3600 * 1000;
        return timeDiff > expectTimeDiff;
    }

    public static boolean isOlderThanMinutes(long now,long previous,int minutes) {
        final long timeDiff = now - previous;
        // The same strict check in minutes: for 5 minutes the gap must exceed 300,000 ms.
        final long expectTimeDiff = minutes * 1l * 60 * 1000;
        return timeDiff > expectTimeDiff;
    }

    public static boolean isOlderThanSeconds(long now,long previous,int seconds) {
        final long timeDiff = now - previous;
        // With non-negative seconds, a negative gap (previous after now) never counts as older.
        final long expectTimeDiff = seconds * 1l * 1000;
        return timeDiff > expectTimeDiff;
    }
}
