/*
 * Checks VideoFragment's two tabs against the stub server. The first tab is the H5 small-video
 * page, whose WebView loads the channel URL, and the second is an H5NewsFragment of video type.
 * READ_PHONE_STATE is granted in setUp before any fragment is shown. The second tab only exists
 * after the pager moves to it and the main looper idles.
 */
package com.nortenex.widget.baidu.usenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alneto.http.ServerSupport;
import com.nortenex.NewsTestSupport;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.widget.baidu.h5.H5NewsFragment;
import com.nortenex.widget.baidu.h5.H5SmallVideoFragment;
import com.xz.module.lkd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsTestSupport.start();
        NewsTestSupport.loadNewsConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void tabsAreSmallVideosAndTheVideoNewsList() {
        VideoFragment video = new VideoFragment();
        NewsTestSupport.show(video);
        ViewPager2 pager = video.getView().findViewById(R.id.wp_video_list_container);
        assertEquals(2, pager.getAdapter().getItemCount());

        // Right after showing, the page on screen is position 0.
        Fragment small = video.getCurentChildFragment();
        assertTrue(small instanceof H5SmallVideoFragment);
        WebView web = small.getView().findViewById(R.id.wv_small_video_container);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://cpu.baidu.com/1094/a1b2c3d4?scid=10001"));

        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Tag f1 follows FragmentStateAdapter's naming by item id, which here equals the position.
        Fragment list = video.getChildFragmentManager().findFragmentByTag("f1");
        assertTrue(list instanceof H5NewsFragment);
        // The video type is what tells this tab apart from the news screen built with
        // NewsType.normal.
        assertEquals(NewsContract.NewsType.video, ((H5NewsFragment) list).getNewsType());
    }
}
