/*
 * Checks that the calendar manager writes its two reminder series through the calendar provider. A
 * minimal provider is registered under the com.android.calendar authority. It records each
 * insert's path and values in order and answers queries with the rows of the table asked for, so
 * the test can read back which tables were written and with what. Permissions are granted before
 * the write, and initUrl is called before createDateNotice.
 */
package com.prireto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.alneto.model.Global;
import com.prireto.calendar.CalendarConfig;
import com.prireto.calendar.CalendarMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarMgrTest {

    /** The calendar provider: rows kept per table, each with its _id. */
    public static class Calendars extends ContentProvider {
        /**
         * Parallel lists: entry i of tables is the path that row i was inserted into.
         */
        final List<String> tables = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri uri, String s, String[] a) { return 0; }

        /**
         * Ids are 1-based insert positions across all tables, whatever the table, so the first
         * insert gets 1 and the third gets 3.
         */
        public Uri insert(Uri uri, ContentValues values) {
            tables.add(uri.getPath());
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Lists only the rows of the queried path, each with id i + 1 to match what insert
         * returned. A query before any insert gives an empty cursor.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
            for (int i = 0; i < rows.size(); i++) {
                if (tables.get(i).equals(uri.getPath())) cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString("title")});
            }
            return cursor;
        }
    }

    @Test
    public void theReminderSeriesAreWrittenWithTheirAlerts() {
        Calendars provider = Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A running activity for createDateNotice to work from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarConfig config = new CalendarConfig();
        config.day_title = "Daily coins";
        config.day_desc = "Come back";
        config.day_count = 7;
        config.out_title = "We miss you";
        config.out_desc = "Coins waiting";
        config.out_day_count = 3;

        CalendarMgr.getInstance().initUrl();
        CalendarMgr.getInstance().createDateNotice(activity, config, null);

        // One calendar, then an event and its reminder for each series: the day series first, the
        // out series second.
        assertEquals("[/calendars, /events, /reminders, /events, /reminders]", provider.tables.toString());
        // day_count 7 becomes the count of a daily repeat rule; row 3 does the same with
        // out_day_count 3.
        assertEquals("FREQ=DAILY;COUNT=7", provider.rows.get(1).getAsString(CalendarContract.Events.RRULE));
        assertEquals("FREQ=DAILY;COUNT=3", provider.rows.get(3).getAsString(CalendarContract.Events.RRULE));
        // The first reminder, row 2, points at event id 2, the id that insert returned for the
        // second insert, row 1.
        assertEquals(2L, (long) provider.rows.get(2).getAsLong(CalendarContract.Reminders.EVENT_ID));
        // The event title is the config's day_title prefixed with the app name in brackets.
        assertEquals("【" + Global.getApp().getAppName() + "】Daily coins", provider.rows.get(1).getAsString("title"));
    }
}
