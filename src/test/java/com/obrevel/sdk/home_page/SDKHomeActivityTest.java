/*
 * Checks the task SDK home, which showHome opens from the game's task wall after the driver
 * reaches the game screen. The first test walks the seeded home in order: its lists and
 * categories, the first-visit novice dialog that starts a question task, and the guide over the
 * slide entry. It then checks category selection and the screens started by the float view and by
 * a CPL row. The second test starts the home with the server URL pointing at a dead port. It
 * restores the URL and retries from the error page.
 */
package com.obrevel.sdk.home_page;

import static com.obrevel.sdk.SdkScreens.showHome;
import static com.obrevel.sdk.SdkScreens.tapGuide;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The task SDK's home, opened from the game's task wall (UnityBridge.showDD) on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class SDKHomeActivityTest {
    private StartDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void theTaskWallOpensTheHomeWithTheSeedsListsCategoriesEntriesAndNoviceReward() throws Exception {
        SDKHomeActivity home = showHome(driver);
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        // The seed gives four answer tasks.
        assertEquals(4, home.answerAdapter.getItemCount());
        assertEquals(4, home.cplAdapter.getCount()); // two categories, a task each
        assertEquals(2, home.categoryLayout.getChildCount());
        // The float view is visible because the seed has a float entry.
        assertEquals(View.VISIBLE, home.floatView.getVisibility());
        assertEquals("New player reward", home.slideTitle.getText().toString());

        // the first visit shows the slide entry's novice reward with a task from it
        Dialog novice = ShadowDialog.getLatestDialog();
        assertTrue(novice.isShowing());
        assertEquals("Quiz Town", ((TextView) novice.findViewById(R.id.tv_name)).getText().toString());
        novice.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !novice.isShowing());
        // Confirming the novice dialog closes it and starts the question task whose id is "102".
        Intent task = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("102", task.getStringExtra("id"));
        // After the novice reward has been taken, the home no longer allows the dialog, so it
        // appears on the first visit only.
        assertFalse(SDKHomeActivity.canShowNoviceDialog(home));
        // then the guide points at the slide entry; a tap on its picture closes it
        waitFor(() -> home.partTransparentLayout.getVisibility() == View.VISIBLE);
        tapGuide(home.partTransparentLayout);
        assertEquals(View.GONE, home.partTransparentLayout.getVisibility());

        // Child 1 is the second category, the one named Racing; clicking it selects it and clears
        // the selection of child 0.
        CplTaskCategoryButton racing = (CplTaskCategoryButton) home.categoryLayout.getChildAt(1);
        assertEquals("Racing", racing.tv_category.getText().toString());
        racing.performClick();
        waitFor(racing::isSelected);
        assertFalse(home.categoryLayout.getChildAt(0).isSelected());

        home.floatView.performClick();
        assertEquals(Everyday188Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The row at adapter position 1 is inflated by hand without a parent layout pass; its
        // click starts the CPL detail for task "103".
        View firstCpl = home.cplAdapter.getView(1, null, home.taskListView);
        firstCpl.performClick();
        Intent cpl = shadowOf(home).getNextStartedActivity();
        assertEquals(CPLTaskDetailsActivity.class.getName(), cpl.getComponent().getClassName());
        assertEquals("103", cpl.getStringExtra("id"));
    }

    @Test
    public void withoutTheServerTheHomeShowsItsErrorPageAndRetriesFromIt() throws Exception {
        String url = System.getProperty("app.server.url");
        // The URL is changed before the home opens, so the home's own first load fails and shows
        // the network error layout instead of the success layout.
        System.setProperty("app.server.url", "http://localhost:1");
        SDKHomeActivity home = showHome(driver);
        waitFor(() -> home.netErrLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.successLayout.getVisibility());

        System.setProperty("app.server.url", url);
        // The retry shows the loading view at once, then the success layout with the same four
        // answer tasks once the restored server answers.
        home.findViewById(R.id.fail_btn).performClick();
        assertEquals(View.VISIBLE, home.loadingView.getVisibility());
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(4, home.answerAdapter.getItemCount());
    }
}
