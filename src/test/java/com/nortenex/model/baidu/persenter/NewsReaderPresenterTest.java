/*
 * Tests the news reading ring from end to end: H5NewsReaderActivity's page timer fills the ring
 * and the reward arrives as RxBus events, a hand claim through pb_read plays a reward video first,
 * and NewsReader follows its own progress rules. Each test starts the server through
 * NewsTestSupport. The RxBus subscriptions are kept in subs, and tearDown clears them before it
 * stops the server, so a late event cannot land in another test's list.
 */
package com.nortenex.model.baidu.persenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alneto.events.ReadRewardFailEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.http.ServerSupport;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.RxBus;
import com.google.gson.Gson;
import com.nortenex.NewsTestSupport;
import com.nortenex.NorteNex;
import com.nortenex.http.packages.ReadUploadC2S;
import com.nortenex.model.baidu.model.NewsModel;
import com.nortenex.reader.IReaderListener;
import com.nortenex.reader.NewsReader;
import com.nortenex.widget.baidu.h5.H5NewsReaderActivity;
import com.sydetro.model.UserMgr;
import com.welteno.AdTestSupport;
import com.xz.module.lkd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsReaderPresenterTest {
    /**
     * The activity loads this page, and it is also passed to onPageFinished as the finished page.
     */
    private static final String DETAIL = "https://cpu.baidu.com/1022/a1b2c3d4/detail/4711/news?from=list";
    private StubServer server;
    /**
     * Holds the RxBus subscriptions so tearDown can drop them.
     */
    private final CompositeDisposable subs = new CompositeDisposable();

    @Before
    public void setUp() throws Exception {
        server = NewsTestSupport.start();
    }

    @After
    public void tearDown() {
        subs.clear();
        ServerSupport.stop(server);
    }

    @Test
    public void thePagesReadTimerFillsTheRingAfterAJumpAndTheServerRewardsIt() throws Exception {
        ReadUploadC2S earlier = new ReadUploadC2S(); // read before: under a second of the ring is left
        earlier.task_id = 101;
        earlier.progress = 97;
        // The upload goes through the remote API with blockingGet, so the server already holds the
        // progress when the activity opens.
        NorteNex.getRemoteApi().readUpload(earlier).blockingGet();
        ReadTaskEnter enter = new ReadTaskEnter();
        enter.read_task_id = 101;
        enter.bottom_tasks = Arrays.asList(102);
        // auto_receive set to true is expected to claim the reward without a click once the ring
        // is full.
        enter.auto_receive = true;
        NewsModel.getInstance().loadTaskInfo(enter); // as the news list did before the story opens
        // The enter info travels as JSON in the enter_info extra, next to the url extra.
        Intent intent = new Intent().putExtra("url", DETAIL).putExtra("enter_info", new Gson().toJson(enter));
        H5NewsReaderActivity activity = Robolectric.buildActivity(H5NewsReaderActivity.class, intent).setup().get();
        List<String> events = new ArrayList<>();
        subs.add(RxBus.getInstance().toObservable(ReadRewardSuccessEvent.class).subscribe(e -> events.add("ok " + e.asset)));
        subs.add(RxBus.getInstance().toObservable(ReadRewardFailEvent.class).subscribe(e -> events.add("fail " + e.code)));

        WebView web = activity.findViewById(R.id.wv_news_detail);
        shadowOf(web).getWebViewClient().onPageFinished(web, DETAIL); // a jump: the page's 40 ms timer counts
        // Runs up to 100 rounds: a 50 ms sleep lets background work finish, then one second of
        // main-looper time lets the timer and the delayed auto receive run; it stops as soon as
        // any event arrives.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // auto receive 3 s after the full ring
        }
        // Exactly one success carrying 50 is expected, matching the 50 gold the server now holds.
        assertEquals("[ok 50]", events.toString());
        assertEquals(50, server.assets.get(UserMgr.getIntance().getToken()).get("gold").getAsInt());

        NewsModel.getInstance().receiveReadReward(enter);  // an empty ring is refused
        // The refused claim arrives as a fail event with code 4.
        assertEquals("[ok 50, fail 4]", events.toString());
    }

    @Test
    public void aFullRingClaimedByHandPaysTheRedPacketAndTheReadTaskThenRefillsNextDay() throws Exception {
        NewsTestSupport.loadNewsConfig();
        // A reward video is made ready so the red packet claim can play it.
        AdTestSupport.rewardVideoReady();
        ReadTaskEnter enter = new ReadTaskEnter();
        enter.read_task_id = 101; // the seed's news enter info
        enter.bottom_tasks = Arrays.asList(102);
        Intent intent = new Intent().putExtra("url", DETAIL).putExtra("enter_info", new Gson().toJson(enter));
        H5NewsReaderActivity activity = Robolectric.buildActivity(H5NewsReaderActivity.class, intent).setup().get();
        // Uploading 100 fills the ring before the click, and loadTaskInfo reads that state back.
        NewsModel.getInstance().uploadReadInfo(enter, 100);
        NewsModel.getInstance().loadTaskInfo(enter);
        List<String> events = new ArrayList<>();
        subs.add(RxBus.getInstance().toObservable(ReadRewardSuccessEvent.class).subscribe(e -> events.add("ok")));

        activity.findViewById(R.id.pb_read).performClick(); // the red packet's video, then the read task
        AdTestSupport.pass(16);

        // Events and gold are checked only after AdTestSupport.pass(16) has returned.
        assertEquals("[ok]", events.toString());
        // 100 from the red packet plus 50 from the read task.
        assertEquals(100 + 50, server.assets.get(UserMgr.getIntance().getToken()).get("gold").getAsInt());
        NewsModel.getInstance().loadTaskInfo(enter);
        TaskItem ring = NewsModel.getInstance().getTaskInfo(enter, 101);
        // After the claim the ring's progress is back to 0 and one read time is used up, leaving 9
        // of the 10 that come back the next day.
        assertEquals(0, ring.pro_crt);
        assertEquals(9, ring.times_crt);
        server.clock = Clock.offset(server.clock, Duration.ofDays(1)); // the read times come back daily
        NewsModel.getInstance().loadTaskInfo(enter);
        // One day later the read times are expected back at 10.
        assertEquals(10, NewsModel.getInstance().getTaskInfo(enter, 101).times_crt);
    }

    @Test
    public void aJumpGrantsTenSecondsTheSameStoryNothingAndAScrollEightMore() {
        // Only pause, story-done and full are recorded, so the final list shows which of them
        // happened.
        List<String> told = new ArrayList<>();
        NewsReader reader = new NewsReader(new IReaderListener() {
            public void onReadRunning() { }
            public void onReadPause() { told.add("pause"); }
            public void onOneReadFinish() { told.add("story done"); }
            public void onReadFinish() { told.add("full"); }
        });
        // A jump grants 10 s of counting, and 20 s of updates leave the ring at a third, so a full
        // ring takes 30 s.
        reader.onNewsJumped("4711");
        read(reader, 20_000);                       // 10 s count, then the ring waits
        assertEquals(100f / 3, reader.getReadProgress(), 0.5f);
        // Jumping to the same story again grants nothing, so the 5 s read adds no progress.
        reader.onNewsJumped("4711");
        read(reader, 5_000);
        // The scroll grants 8 s more: 10 + 8 = 18 of 30 seconds gives the 60% checked below, even
        // though 10 s of updates pass.
        reader.onNewsScroll(300);
        read(reader, 10_000);
        assertEquals(100f * 18 / 30, reader.getReadProgress(), 0.5f);
        // A pause is reported each time the granted time runs out, twice here, and neither
        // story-done nor full is expected.
        assertEquals("[pause, pause]", told.toString());
    }

    /**
     * Feeds the reader 40 ms ticks until ms is covered, like the page's 40 ms timer; 20_000 ms
     * makes 500 ticks.
     */
    private static void read(NewsReader reader, int ms) {
        for (int t = 0; t < ms; t += 40) reader.update(40);
    }
}
