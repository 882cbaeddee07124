/*
 * Drives the H5 news screen under Robolectric against a stub server that is started before each
 * test and stopped after it. The fragment is built from the news config that setUp loads into
 * ConfigMgr, then shown in an activity, and its ViewPager2 pages are read back from the child
 * fragment manager by tag. The test checks the page count and the read counter. It checks that the
 * first page's WebView loads its list URL, keeps list URLs and sends story URLs to
 * H5NewsReaderActivity. It also checks that the second page is the hot list with its own URL.
 */
package com.nortenex.widget.baidu.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alneto.http.ServerSupport;
import com.alneto.model.ConfigMgr;
import com.nortenex.NewsTestSupport;
import com.nortenex.model.baidu.contract.NewsContract;
import com.xz.module.lkd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5NewsFragmentTest {
    private StubServer server;

    /**
     * The config must be loaded here before a test reads baidu_news_config_v3 from ConfigMgr to
     * build the fragment.
     */
    @Before
    public void setUp() throws Exception {
        server = NewsTestSupport.start();
        NewsTestSupport.loadNewsConfig();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void channelPagesLoadTheirListsAndStoriesOpenInTheReader() {
        H5NewsFragment news = H5NewsFragment.newFragment(
                ConfigMgr.getInstance().getConfigBean().baidu_news_config_v3.enter_info, NewsContract.NewsType.normal);
        FragmentActivity activity = NewsTestSupport.show(news);
        ViewPager2 pager = news.getView().findViewById(R.id.wp_news_list_container);
        assertEquals(2, pager.getAdapter().getItemCount());
        TextView readTimes = news.getView().findViewById(R.id.tv_read_times);
        assertEquals(View.VISIBLE, readTimes.getVisibility());
        // Only the shape is checked, two numbers joined by a slash such as 3/10, not their values.
        assertTrue(readTimes.getText().toString().matches("\\d+/\\d+"));

        Fragment list = page(news, 0);
        assertTrue(list instanceof H5NewsListFragment);
        WebView web = list.getView().findViewById(R.id.wv_news_list);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://cpu.baidu.com/1022/a1b2c3d4?scid=10001&oaid="));
        // list pages stay, a story opens the reader with the entry
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://cpu.baidu.com/1022/a1b2c3d4?page=2"));
        // Returning true means the client handled the URL itself, and the reader's intent then
        // waits in the activity's queue of started activities.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://cpu.baidu.com/1022/a1b2c3d4/detail/77/news"));
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5NewsReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://cpu.baidu.com/1022/a1b2c3d4/detail/77/news", started.getStringExtra("url"));

        // Switching without animation and then idling the main looper lets ViewPager2 create and
        // attach the second page before it is looked up.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Fragment hot = page(news, 1);
        assertTrue(hot instanceof H5HotListFragment);
        WebView hotWeb = hot.getView().findViewById(R.id.wv_news_list);
        assertTrue(shadowOf(hotWeb).getLastLoadedUrl().startsWith("https://cpu.baidu.com/1090/a1b2c3d4?scid=10001"));
    }

    /**
     * Relies on item ids being equal to positions. It returns null for a page the pager has not
     * created yet, and the caller's next step would then throw.
     */
    private static Fragment page(H5NewsFragment news, int position) {
        // FragmentStateAdapter tags its pages "f" + item id
        return news.getChildFragmentManager().findFragmentByTag("f" + position);
    }
}
