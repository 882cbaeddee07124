package com.nortenex.model.baidu.persenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alneto.base.BaseMVPActivity;
import com.alneto.events.ReadRewardFailEvent;
import com.alneto.events.ReadRewardSuccessEvent;
import com.alneto.http.ServerSupport;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.RxBus;
import com.google.gson.Gson;
import com.nortenex.NewsTestSupport;
import com.nortenex.model.baidu.model.NewsModel;
import com.nortenex.widget.baidu.h5.H5NewsReaderActivity;
import com.xz.module.lkd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsReaderPresenterTest {
    private static final String DETAIL = "https://cpu.baidu.com/1022/a1b2c3d4/detail/4711/news?from=list";
    private StubServer server;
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
    public void readingTimeCountsAfterAJumpAndAFullRingIsRewardedByTheServer() throws Exception {
        ReadTaskEnter enter = new ReadTaskEnter();
        enter.read_task_id = 101;
        enter.bottom_tasks = Arrays.asList(102);
        enter.auto_receive = true;
        Intent intent = new Intent().putExtra("url", DETAIL).putExtra("enter_info", new Gson().toJson(enter));
        H5NewsReaderActivity activity = Robolectric.buildActivity(H5NewsReaderActivity.class, intent).setup().get();
        Field f = BaseMVPActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        NewsReaderPresenter presenter = (NewsReaderPresenter) f.get(activity);
        List<String> events = new ArrayList<>();
        subs.add(RxBus.getInstance().toObservable(ReadRewardSuccessEvent.class).subscribe(e -> events.add("ok " + e.asset)));
        subs.add(RxBus.getInstance().toObservable(ReadRewardFailEvent.class).subscribe(e -> events.add("fail " + e.code)));

        WebView web = activity.findViewById(R.id.wv_news_detail);
        shadowOf(web).getWebViewClient().onPageFinished(web, DETAIL);
        tick(presenter, 20_000);                       // a jump grants 10 s, then the ring waits
        assertEquals(100f / 3, presenter.reader.getReadProgress(), 0.5f);
        shadowOf(web).getWebViewClient().onPageFinished(web, DETAIL); // the same story again grants nothing
        tick(presenter, 5_000);
        assertEquals(100f / 3, presenter.reader.getReadProgress(), 0.5f);
        for (int i = 1; i <= 3; i++) {                 // each scroll grants 8 s more
            presenter.onNewsScrolled(i * 300);
            tick(presenter, 8_000);
        }
        assertEquals(100f, presenter.reader.getReadProgress(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // auto receive after 3 s
        assertEquals("[ok 50]", events.toString());
        assertEquals(50, server.assets.get(NewsTestSupport.TOKEN).get("gold").getAsInt());

        NewsModel.getInstance().receiveReadReward(enter);  // an empty ring is refused
        assertEquals("[ok 50, fail 4]", events.toString());
    }

    @Test
    public void aFullRingClaimedByHandPaysTheRedPacketAndTheReadTaskThenRefillsNextDay() {
        NewsTestSupport.loadNewsConfig();
        ReadTaskEnter enter = new ReadTaskEnter();
        enter.read_task_id = 101; // the seed's news enter info
        enter.bottom_tasks = Arrays.asList(102);
        Intent intent = new Intent().putExtra("url", DETAIL).putExtra("enter_info", new Gson().toJson(enter));
        H5NewsReaderActivity activity = Robolectric.buildActivity(H5NewsReaderActivity.class, intent).setup().get();
        NewsModel.getInstance().uploadReadInfo(enter, 100);
        NewsModel.getInstance().loadTaskInfo(enter);
        List<String> events = new ArrayList<>();
        subs.add(RxBus.getInstance().toObservable(ReadRewardSuccessEvent.class).subscribe(e -> events.add("ok")));

        activity.findViewById(R.id.pb_read).performClick(); // the red packet's video, then the read task
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok]", events.toString());
        assertEquals(100 + 50, server.assets.get(NewsTestSupport.TOKEN).get("gold").getAsInt());
        NewsModel.getInstance().loadTaskInfo(enter);
        TaskItem ring = NewsModel.getInstance().getTaskInfo(enter, 101);
        assertEquals(0, ring.pro_crt);
        assertEquals(9, ring.times_crt);
        server.clock = Clock.offset(server.clock, Duration.ofDays(1)); // the read times come back daily
        NewsModel.getInstance().loadTaskInfo(enter);
        assertEquals(10, NewsModel.getInstance().getTaskInfo(enter, 101).times_crt);
    }

    /** What the page's 40 ms read timer does. */
    private static void tick(NewsReaderPresenter presenter, int ms) {
        for (int t = 0; t < ms; t += 40) {
            presenter.reader.update(40);
        }
    }
}
