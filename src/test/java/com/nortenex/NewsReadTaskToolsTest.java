/*
 * Checks how execShowFvGoldTipsCb rations the switch-news tip each day, with a listener that
 * records each show's text and each hide as "-".
 */
package com.nortenex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsReadTaskToolsTest {

    @Test
    public void tipsStopAtTheDailyQuotaAndFreeShowsUseNone() {
        // A null config bean makes the defaults apply, and the expected daily quota of 4 depends
        // on them.
        NewsReadTaskTools.setConfigBean(null);
        List<String> seen = new ArrayList<>();
        NewsReadTaskTools.IShowFvGoldTipsListener l = new NewsReadTaskTools.IShowFvGoldTipsListener() {
            public void show(String tips) { seen.add(tips); }
            public void hide() { seen.add("-"); }
        };
        // Passing false uses no quota; the five calls with true that follow give four shows and
        // then one hide.
        NewsReadTaskTools.execShowFvGoldTipsCb(NewsReadTaskTools.KEY_CONTINUE_BY_SWITCH_NEWS, false, l);
        for (int i = 0; i < 5; i++) {
            NewsReadTaskTools.execShowFvGoldTipsCb(NewsReadTaskTools.KEY_CONTINUE_BY_SWITCH_NEWS, true, l);
        }
        // one free show, then 4 a day by default
        assertEquals("[换一篇可继续, 换一篇可继续, 换一篇可继续, 换一篇可继续, 换一篇可继续, -]", seen.toString());
    }
}
