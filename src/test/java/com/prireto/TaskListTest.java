/*
 * Opens the task screen through the task manager, as the app does, and checks that it shows the
 * server's task list and the user's totals. A foreground activity is set up first so that
 * showTaskList has somewhere to start the screen from. The started intent is then built into the
 * real TaskActivity.
 */
package com.prireto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneto.http.ServerSupport;
import com.alneto.model.Global;
import com.prireto.main.R;
import com.prireto.widget.TaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TaskSupport.start();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    private Activity openTaskActivity() {
        Robolectric.buildActivity(Activity.class).setup();
        Global.getTaskMgr().showTaskList();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first started screen must be the task screen; any other fails here.
        assertEquals(TaskActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TaskActivity.class, started).setup().get();
    }

    @Test
    public void theTaskScreenOpensWithTheListAndTotals() {
        Activity activity = openTaskActivity();
        RecyclerView list = activity.findViewById(R.id.task_list);
        // A new user sees three tasks and a coin total of 0, shown with a leading space.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(" 0", ((TextView) activity.findViewById(R.id.tv_jinbi)).getText().toString());
    }
}
