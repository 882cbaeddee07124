/*
 * Exercises the screenshot task API and MyTaskLoader against StubServer, which ServerSupport
 * starts and stops around each test. The test follows task 101 from its detail, through taking it
 * and seeing it ongoing in the user's list, to abandoning it. Abandoning empties the list and
 * grows the recommendations from 5 to 6.
 */
package app.task.mytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alneto.http.ServerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ApiClient;
import app.screenshot.task.ScreenshotTaskApi;
import stubserver.StubServer;

/** The task SDK through ApiClient (made by MainApplication) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskLoaderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void takingAScreenshotTaskMovesItIntoMyTasksAndAbandoningMovesItBack() {
        ScreenshotTaskApi api = new ScreenshotTaskApi();
        // fetchTaskDetail returns the status as a string and fills api.taskBean as a side effect,
        // which the next lines read.
        assertEquals("200", api.fetchTaskDetail("101", "0"));
        assertEquals("com.example.blockpuzzle", api.taskBean.downloadTaskBean.package_name);
        assertEquals(2, api.taskBean.timeline.size());
        // createBundle takes the task, which is why the loader below finds it in task_list.
        assertEquals("200", ApiClient.createBundle("101").getString("ISSUCCESS"));

        MyTaskLoader loader = new MyTaskLoader();
        assertTrue(loader.fetchMyTasks().success());
        assertEquals("101", loader.taskModel.task_list.get(0).task_id);
        assertTrue(loader.taskModel.task_list.get(0).isOngoingState());
        assertEquals(5, loader.taskModel.recommend_list.size());

        assertTrue(api.abandonTask("101").getBoolean("ISSUCCESS"));
        loader.fetchMyTasks();
        assertTrue(loader.taskModel.task_list.isEmpty());
        assertEquals(6, loader.taskModel.recommend_list.size());
    }
}
