/*
 * Tests the CPL search screen reached from the SDK home, with the app started to the game in setUp
 * and the driver stopped in tearDown. search taps the home's search button and follows the started
 * activity, and history reads the saved words off the history container's children. The test
 * searches a word with no match and then one with a match, and opens the match's detail. It clears
 * the box to bring the history back, then reopens the screen to see the words kept and reordered
 * by a tap.
 */
package com.obrevel.sdk.cpl_search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.home.guide.TaskViewHolder;

/** The search over the home's tasks, opened by the home's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchCPLActivityTest {
    private StartDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private SearchCPLActivity search(SDKHomeActivity home) {
        // Looking the button up from the root view finds it anywhere in the home's window.
        home.myTaskLayout.getRootView().findViewById(R.id.btn_search).performClick();
        return (SearchCPLActivity) driver.follow(SearchCPLActivity.class);
    }

    /**
     * Joins the history words in display order, newest first: after Nothing and then Star, it
     * reads Star Nothing.
     */
    private static String history(SearchCPLActivity screen) {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < screen.historyContainer.getChildCount(); i++) {
            words.append(((TextView) screen.historyContainer.getChildAt(i)).getText()).append(' ');
        }
        return words.toString().trim();
    }

    @Test
    public void aSearchFindsTheTaskKeepsItsWordsAndClearingShowsThemAgain() throws Exception {
        SDKHomeActivity home = SdkScreens.openHome(driver, false);
        SearchCPLActivity screen = search(home);
        // The screen starts with all six of the home's tasks and an empty history.
        assertEquals(6, screen.taskList.size());
        assertEquals("", history(screen));

        screen.searchInput.setText("Nothing");
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
        screen.searchButton.performClick();
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals("未找到“Nothing”相关的高额任务哦", screen.emptyTitle.getText().toString());

        screen.searchInput.setText("Star");
        screen.searchButton.performClick();
        assertEquals(View.VISIBLE, screen.resultRecycler.getVisibility());
        assertEquals(1, screen.resultAdapter.getItemCount());
        // Creates and binds the single result row by hand, since the list is not laid out;
        // clicking it opens the CPL detail for task 104.
        TaskViewHolder row = (TaskViewHolder) screen.resultAdapter.createViewHolder(screen.resultRecycler, 0);
        screen.resultAdapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent cpl = shadowOf(screen).getNextStartedActivity();
        assertEquals(CPLTaskDetailsActivity.class.getName(), cpl.getComponent().getClassName());
        assertEquals("104", cpl.getStringExtra("id"));

        // clearing the box brings the words searched back
        screen.clearButton.performClick();
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        assertEquals(View.VISIBLE, screen.historyContainer.getVisibility());
        assertEquals(View.GONE, screen.resultRecycler.getVisibility());
        assertEquals("Star Nothing", history(screen));
        screen.findViewById(R.id.btn_finish).performClick();

        // they are kept for the next search; a word searches again
        driver.controller.pause().stop().destroy();
        SearchCPLActivity again = search(home);
        assertEquals("Star Nothing", history(again));
        // Tapping the second word, Nothing, fills the box, searches again and moves the word to
        // the front.
        again.historyContainer.getChildAt(1).performClick();
        assertEquals("Nothing", again.searchInput.getText().toString());
        assertEquals("Nothing Star", history(again));
        assertEquals(View.VISIBLE, again.emptyView.getVisibility());
    }
}
