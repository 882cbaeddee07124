/*
 * Drives the tab screen as a user would. Each test gets a fresh driver that follows the launcher
 * to MainYzddActivity, acts through the server API, the event bus or a tap, then runs the main
 * looper and checks views and the server's record of the user's assets. The looper must be idled
 * after each action, because the loads and claims the tests wait on finish on it. A RecyclerView
 * must be measured and laid out before its rows can be looked up.
 */
package com.xz.game.mainapp.yzdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alneto.events.ChangeTabEvent;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.nortenex.NorteNex;
import com.nortenex.http.packages.ReadUploadC2S;
import com.nortenex.widget.tools.CircularProgressBar;
import com.prireto.main.R;
import com.prireto.widget.TaskActivity;
import com.sydetro.StartDriver;
import com.sydetro.model.UserMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The tab screen reached from the launcher, as the user uses it. */
@RunWith(RobolectricTestRunner.class)
public class MainYzddActivityTest {
    /**
     * Created anew in setUp and stopped in tearDown, so no test sees another's session; its server
     * field holds the assets the reward test reads.
     */
    private StartDriver driver;
    private MainYzddActivity main;

    @Before
    public void setUp() throws Exception {
        driver = new StartDriver();
        main = (MainYzddActivity) driver.follow(StartDriver.launcher(), MainYzddActivity.class);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void aSecondAfterItsViewsTheHomeTabReloadsTheReadRing() {
        ReadUploadC2S read = new ReadUploadC2S();
        read.task_id = 101; // the seed's read task, read meanwhile
        read.progress = 40;
        // blockingGet waits for the upload to finish, so the server already holds 40 before the
        // ring is first checked.
        NorteNex.getRemoteApi().readUpload(read).blockingGet();
        CircularProgressBar ring = main.findViewById(com.xz.module.lkd.R.id.pb_read);
        // Still 0, because the tab loaded before the upload and keeps the old value until it
        // reloads.
        assertEquals(0f, ring.getProgress(), 0f);

        // Advancing the main looper's clock by one second runs the delayed reload, which reads the
        // new progress of 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(40f, ring.getProgress(), 0f);
    }

    @Test
    public void theTaskTabLoadsOnItsFirstVisitAndTheTaskScreenClaimsOnce() {
        ChangeTabEvent tasks = new ChangeTabEvent();
        tasks.tabIndex = 2;
        RxBus.getInstance().post(tasks);
        // Delivers the posted tab change, which loads the task tab for the first time; the list
        // then holds the seed's three tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.task_list)).getAdapter().getItemCount());

        Global.getTaskMgr().showTaskList(); // the task screen over the tab screen, whose list stays
        // Pausing the tab screen matches what Android does when another screen comes on top;
        // Robolectric does not do this by itself.
        driver.controller.pause();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the started intent, so the task screen is built from that
        // intent here.
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.task_list);
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // task 11 (second row) has all three reads done
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_btn_do_reward).performClick();
        // Lets the claim started by the click finish on the main looper before the assets are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        String token = UserMgr.getIntance().getToken();
        // The server keys each user's assets by login token, so this reads what the claim paid to
        // this user.
        assertEquals(500, driver.server.assets.get(token).get("gold").getAsInt());
        assertEquals(2, driver.server.assets.get(token).get("coupon").getAsInt());
        assertNull(ShadowToast.getTextOfLatestToast()); // no second claim refused
        // Laying out again rebinds the changed row, so the check sees the button as it is after
        // the claim rather than as it was bound before it.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_btn_do_tomorrow).getVisibility());
    }
}
