/*
 * Checks the analytics reports that Global.talkData sends, by reading the Robolectric log lines
 * under the TalkingDataSDK tag. Each test starts the server and runs ServerSupport.visit first,
 * and stops the server afterwards. The sends are asynchronous, so events polls the log until the
 * expected count has arrived or time runs out.
 */
package com.alneto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alneto.http.ServerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TalkDataTest {

    private StubServer server;

    /** A new user of the stand-in server, through the app's own user (UserMgr). */
    @Before
    public void user() throws IOException {
        server = ServerSupport.start();
        ServerSupport.visit();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    /** The events the TalkingData stand-in received, once count of them arrived. */
    private static List<String> events(int count) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart (about two seconds), then returns whatever has
        // arrived, so a shortfall shows up as a failed size assertion rather than a hang.
        for (int i = 0; i < 100 && sent().size() < count; i++) {
            Thread.sleep(20);
        }
        return sent();
    }

    private static List<String> sent() {
        // Each log entry's msg counts as one sent event, in the order it was logged.
        return ShadowLog.getLogsForTag("TalkingDataSDK").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void aDailyEventGoesOutOnceWithTheCommonParams() throws Exception {
        Global.talkData().reportAppLogForDay("daily_open", Collections.singletonMap("k", "v"));
        // Waits for the first send before repeating the call, so the repeat meets a day that is
        // already marked.
        events(1);
        Thread.sleep(300); // the day's mark is stored right after the event
        Global.talkData().reportAppLogForDay("daily_open", null);
        Thread.sleep(300);
        // Asks for two events, so a wrongly repeated send would be waited for and then caught by
        // the size check; only one is expected.
        List<String> sent = events(2);
        assertEquals(1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.startsWith("onEvent daily_open "));
        // Besides the caller's k=v, the event must carry the common channel and new_user params.
        assertTrue(event, event.contains("k=v") && event.contains("channel=" + Global.getApp().getChannel())
                && event.contains("new_user=1"));
    }

    @Test
    public void aNewOldUserEventGoesOutWithAndWithoutTheFlag() throws Exception {
        Global.talkData().reportAppLogNewOldUser("reg", "{\"k\":\"v\"}");
        // One call is expected to give two events: the name with _new_user appended, carrying the
        // parsed JSON params, then the plain name.
        List<String> sent = events(2);
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("onEvent reg_new_user ") && sent.get(0).contains("k=v"));
        assertTrue(sent.get(1), sent.get(1).startsWith("onEvent reg "));
    }
}
