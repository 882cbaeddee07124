/*
 * Follows the launcher to the tab screen and exercises the jobs it offers: a news red packet paid
 * after its video, and the check-in packet whose third video leads to the calendar permission
 * screen. open() takes the next started intent of the asked class, skipping others, and builds
 * that screen. answer() replies to the last permission request with one result for all of its
 * permissions. CalendarMgrTest's provider records what the reminder write inserts, and the
 * server's gold figure checks each payment.
 */
package com.prireto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.prireto.calendar.PermissionCalendarActivity;
import com.prireto.hongbao.reward.RewardDialog;
import com.prireto.main.R;
import com.prireto.widget.checkin.CheckinDialog;
import com.sydetro.StartDriver;
import com.welteno.AdTestSupport;
import com.xz.game.mainapp.yzdd.MainYzddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.regex.Pattern;

/** The tab screen's jobs that the seeded client config turns on, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenJobsTest {
    private StartDriver driver;
    /**
     * The tab screen the launcher chain ends on; every tap in the tests starts from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        driver = new StartDriver();
        main = driver.follow(StartDriver.launcher(), MainYzddActivity.class);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Skips started screens of other classes. When none is left the intent is null and the loop
     * throws.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A tap plays the reward video that the tab screen preloaded, to its end. */
    private void watch(View button) {
        button.performClick();
        // 16 seconds run the reward video past its end, so its reward is paid.
        AdTestSupport.pass(16);
    }

    @Test
    public void theNewsRedPacketsCountDownAndOnePaysAfterItsVideo() {
        // the seed's read_hongbao_task_11..13: tries used of the day's, then each count_down running
        assertTrue(Pattern.compile("0/6, \\d\\d:\\d\\d, 0/3, \\d\\d:\\d\\d, 0/6, \\d\\d:\\d\\d")
                .matcher(driver.screens.get(driver.screens.size() - 1)).find());

        // The first red packet area opens the reward dialog, whose open button plays the video.
        main.findViewById(R.id.ctrl_redpack1).findViewById(R.id.hongbao_1_area).performClick();
        watch(open(RewardDialog.class).findViewById(R.id.iv_btn_open));

        // One news packet pays 100 coins.
        assertEquals(100, TaskSupport.gold(driver.server));
    }

    @Test
    public void theThirdVideoAsksForTheCalendarReminderWhichIsWritten() {
        // Registered before any tap so that the later calendar write lands in this provider.
        CalendarMgrTest.Calendars calendars = Robolectric.setupContentProvider(CalendarMgrTest.Calendars.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        main.findViewById(R.id.iv_qiandao_a).performClick();
        View checkinPacket = open(CheckinDialog.class).findViewById(R.id.iv_qiandao_bt);
        // Three videos on the same check-in packet; after them the calendar screen is among the
        // started screens.
        for (int video = 1; video <= 3; video++) watch(checkinPacket);
        assertEquals(300, TaskSupport.gold(driver.server)); // while the day's coins are short each video pays read_hongbao_task_checkin

        open(PermissionCalendarActivity.class); // calendar_task_new: task 21's reminders
        // The permissions were granted up front, so opening the screen writes both series at once,
        // 7 days and 3 days.
        assertEquals("FREQ=DAILY;COUNT=7", calendars.rows.get(1).getAsString(CalendarContract.Events.RRULE));
        assertEquals("FREQ=DAILY;COUNT=3", calendars.rows.get(3).getAsString(CalendarContract.Events.RRULE));
    }

    @Test
    public void aRefusedCalendarIsAskedForAgainThenItsRemindersPay() {
        CalendarMgrTest.Calendars calendars = Robolectric.setupContentProvider(CalendarMgrTest.Calendars.class, "com.android.calendar");
        // The rationale flag is set and nothing is granted, so the first request is refused.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true);
        main.findViewById(R.id.iv_qiandao_a).performClick();
        View checkinPacket = open(CheckinDialog.class).findViewById(R.id.iv_qiandao_bt);
        for (int video = 1; video <= 3; video++) watch(checkinPacket);

        PermissionCalendarActivity ask = open(PermissionCalendarActivity.class);
        answer(ask, PackageManager.PERMISSION_DENIED); // refused: the screen offers task 21 and asks again
        assertEquals("+0.08", ((TextView) ask.findViewById(R.id.tv_gold)).getText().toString());
        // The go button asks again. The grant made before the second answer is what lets the write
        // go through.
        ask.findViewById(R.id.bt_quwancheng).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        answer(ask, PackageManager.PERMISSION_GRANTED);
        assertEquals("FREQ=DAILY;COUNT=7", calendars.rows.get(1).getAsString(CalendarContract.Events.RRULE));

        // The claim button pays the reminder task and closes the screen; the idle lets the
        // payment's main-thread work run.
        ask.findViewById(R.id.bt_lingqu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 300 from the three check-in videos plus 800 for the reminder task.
        assertEquals(300 + 800, TaskSupport.gold(driver.server));
        assertTrue(ask.isFinishing());
    }

    /** The screen's last permission request is answered for all its permissions. */
    private static void answer(Activity screen, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Every permission in the request gets the same result, so the reply is all granted or all
        // denied.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Runs the main-thread work the reply queued before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
