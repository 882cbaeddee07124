package com.nortenex.widget.baidu.usenative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alneto.http.ServerSupport;
import com.alneto.http.bean.BaiduNewsReadConfigV3;
import com.alneto.model.ConfigMgr;
import com.baidu.mobads.sdk.api.AppActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.nortenex.NewsTestSupport;
import com.xz.module.lkd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The native news variant through its entries: NewsFragment.newFragment and SmallVideoFragment.newInstance. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private StubServer server;
    private BaiduNewsReadConfigV3 config;

    @Before
    public void setUp() throws Exception {
        server = NewsTestSupport.start();
        NewsTestSupport.loadNewsConfig();
        config = ConfigMgr.getInstance().getConfigBean().baidu_news_config_v3;
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void storiesOpenTheirLandingPageAndAHotWordItsResults() {
        NewsFragment news = NewsFragment.newFragment(config.enter_info);
        NewsTestSupport.show(news);
        ViewPager2 pager = news.getView().findViewById(R.id.wp_news_list_container);
        assertEquals(2, pager.getAdapter().getItemCount());

        TextView story = title(news.getChildFragmentManager().findFragmentByTag("f0").getView());
        assertEquals("channel 1022 #1", story.getText().toString());
        story.performClick();
        assertEquals(AppActivity.class.getName(), next().getComponent().getClassName());

        pager.setCurrentItem(1, false); // the hot list, its words and a search
        ShadowLooper.idleMainLooper();
        View hot = news.getChildFragmentManager().findFragmentByTag("f1").getView();
        assertEquals("channel 1090 #1  ", title(hot).getText().toString());
        ((TextView) hot.findViewById(R.id.et_search)).setText("weather");
        hot.findViewById(R.id.tv_search).performClick();
        RecommendActivity results = Robolectric.buildActivity(RecommendActivity.class, next()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("weather #1", title(results.getWindow().getDecorView()).getText().toString());
    }

    @Test
    public void theSystemRecreatesThePageWithItsChannels() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewsFragment.newFragment(config.enter_info)).commitNow();
        host.recreate(); // e.g. turned
        ShadowLooper.idleMainLooper();
        NewsFragment again = (NewsFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(2, ((ViewPager2) again.getView().findViewById(R.id.wp_news_list_container)).getAdapter().getItemCount());
    }

    @Test
    public void smallVideosPlayInTheirChannel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        SmallVideoFragment videos = SmallVideoFragment.newInstance(GsonUtils.toJson(config.video_enter_info));
        NewsTestSupport.show(videos);
        ViewGroup container = videos.getView().findViewById(R.id.rl_small_video_container);
        assertEquals("channel 1094", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The title of the first row of the page's list. */
    private static TextView title(View page) {
        RecyclerView rows = rows(page);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
    }

    private static RecyclerView rows(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = rows(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}
