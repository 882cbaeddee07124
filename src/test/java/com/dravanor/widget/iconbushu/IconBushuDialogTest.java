/*
 * Tests IconBushuDialog, an activity, against the test server: iv_btn_iknow claims the first
 * reached goal, the reward notice it starts closes itself, and a claimed goal is ready again once
 * the server's clock moves a day. Setup holds frames and sets the animator scale so the endless
 * shakes let the looper go idle, then runs ServerSupport.visit.
 */
package com.dravanor.widget.iconbushu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alneto.http.ServerSupport;
import com.dravanor.http.bean.StepInfoItemV2;
import com.dravanor.main.R;
import com.prireto.widget.TaskRewardNoticeDialog;
import com.sydetro.model.UserMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Clock;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IconBushuDialogTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Ready items shake in an endless loop; with frames held (and animators on, so a shake
        // does not end at once and restart) the looper can go idle.
        ShadowChoreographer.setPaused(true);
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        ServerSupport.visit();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void theClaimButtonTakesTheFirstReachedGoalAndItsNoticeClosesItself() {
        IconBushuDialog dialog = Robolectric.buildActivity(IconBushuDialog.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((LinearLayout) dialog.findViewById(R.id.line_num_container)).getChildCount()); // 3500

        // No idling follows the click, so the claim is expected to reach the server and update the
        // adapter at once.
        dialog.findViewById(R.id.iv_btn_iknow).performClick();

        // 50 gold in the token's asset map is what the first goal is expected to pay.
        assertEquals(50, server.assets.get(UserMgr.getIntance().getToken()).get("gold").getAsInt());
        RecyclerView list = dialog.findViewById(R.id.step_list);
        List<StepInfoItemV2> items = ((IconStepListAdapter) list.getAdapter()).getData();
        // Status values are compared as the adapter holds them: 2 for the claimed first item and 1
        // for the next one.
        assertEquals(2, items.get(0).status);
        assertEquals(1, items.get(1).status);
        // the task manager's reward notice, which closes itself after its countdown
        Activity notice = Robolectric.buildActivity(TaskRewardNoticeDialog.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Six seconds of main-looper time covers the notice's countdown, after which it must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aGoalClaimedTodayIsReadyAgainTheNextDay() {
        // Claims once, then moves only the server's clock forward by a day.
        Robolectric.buildActivity(IconBushuDialog.class).setup().get().findViewById(R.id.iv_btn_iknow).performClick();
        server.clock = Clock.offset(server.clock, Duration.ofDays(1));

        // A fresh dialog loads again from the server, so it reads the statuses for the new day.
        IconBushuDialog dialog = Robolectric.buildActivity(IconBushuDialog.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.step_list);
        // The first item is expected back at status 1.
        assertEquals(1, ((IconStepListAdapter) list.getAdapter()).getData().get(0).status);
    }
}
