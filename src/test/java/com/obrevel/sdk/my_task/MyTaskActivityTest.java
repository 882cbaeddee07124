/*
 * Checks, under Robolectric, that tasks taken on the fake server are listed by tab in
 * MyTaskActivity and that a listed row opens its detail screen. setUp drives the app to the game
 * screen and keeps its MainActivity; tearDown stops the driver after every test. The test takes
 * tasks 102 and 103 through ApiClient.createBundle and marks a CPL reward level as reached in the
 * server seed. It then launches the SDK, follows SDKHomeActivity and then MyTaskActivity, and
 * reads their adapters and view holders directly.
 */
package com.obrevel.sdk.my_task;

import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.sydetro.MainActivity;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ApiClient;
import app.task.mytask.MyTaskViewHolder;

/** The user's tasks, opened through ObrevelSdkManager.launchMyTask from the game screen. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
    /**
     * Owns the fake server, the seed and the current activity; follow() moves it to the next
     * started screen.
     */
    private StartDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
        main = (MainActivity) driver.current;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void theTakenTasksAreListedByTabAndOneOpens() throws Exception {
        // "200" in ISSUCCESS marks an accepted take; the later task id checks for 102 and 103 need
        // both takes to succeed.
        assertEquals("200", ApiClient.createBundle("102").getString("ISSUCCESS"));
        assertEquals("200", ApiClient.createBundle("103").getString("ISSUCCESS"));
        // This is the seed's third sdk_tasks entry; status 1 on its first normal_reward level is
        // what both 0.5元 assertions read back.
        JsonObject farmDays = driver.server.seed.getAsJsonArray("sdk_tasks").get(2).getAsJsonObject();
        farmDays.getAsJsonObject("cpl").getAsJsonArray("normal_reward").get(0).getAsJsonObject().addProperty("status", 1);
        ObrevelSdkManager.launchMyTask(main, "u1", "app1");
        SDKHomeActivity home = (SDKHomeActivity) driver.follow(SDKHomeActivity.class);
        // The home starts MyTaskActivity itself, so the test waits for that start before following
        // it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The CPL list loads asynchronously, so the test polls until all four rows are there.
        waitFor(() -> home.cplAdapter.getCount() == 4);
        View going = home.cplAdapter.getView(1, null, home.taskListView); // the taken CPL task on the home
        assertEquals("0.5元", ((TextView) going.findViewById(R.id.tv_received_reward)).getText().toString());
        MyTaskActivity screen = (MyTaskActivity) driver.follow(MyTaskActivity.class);
        waitFor(() -> screen.successLayout.getVisibility() == View.VISIBLE);

        // The default tab lists only the answer task 102, while the recommendation list holds four
        // entries.
        assertEquals(View.VISIBLE, screen.tabsLayout.getVisibility());
        assertEquals("102", screen.taskAdapter.tasks.get(0).task_id);
        assertEquals(1, screen.taskAdapter.getItemCount());
        assertEquals(4, screen.recommendAdapter.getItemCount());
        // Switching tabs swaps the adapter's list, so position 0 becomes the CPL task 103.
        screen.cplTaskButton.performClick();
        assertEquals("103", screen.taskAdapter.tasks.get(0).task_id);
        MyTaskViewHolder row = (MyTaskViewHolder) screen.taskAdapter.createViewHolder(screen.taskListView, 0);
        screen.taskAdapter.bindViewHolder(row, 0);
        assertEquals("0.5元", row.rewardView.getText().toString()); // the level reached of the CPL task's 2元
        // Back on the answer tab, the same holder is rebound at position 0 and now shows task 102.
        screen.answerTaskButton.performClick();

        screen.taskAdapter.bindViewHolder(row, 0);
        assertEquals("继续赚钱", row.actionButton.getText().toString());
        assertEquals("Quiz Town", ((TextView) row.titleView).getText().toString());
        // The row click starts QuestionTaskDetailActivity with the task id in the "id" extra;
        // getNextStartedActivity consumes that intent.
        row.itemView.performClick();
        Intent task = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("102", task.getStringExtra("id"));
    }
}
