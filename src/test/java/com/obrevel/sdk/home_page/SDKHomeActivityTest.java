package com.obrevel.sdk.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.sydetro.MainActivity;
import com.sydetro.SplashFcmActivity;
import com.sydetro.StartDriver;
import com.sydetro.brigde.UnityBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The task SDK's home, opened from the game's task wall (UnityBridge.showDD) on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class SDKHomeActivityTest {
    private StartDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        driver = new StartDriver();
        main = (MainActivity) driver.follow(new Intent(RuntimeEnvironment.getApplication(), SplashFcmActivity.class), MainActivity.class);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The home's requests run off the main thread; their answers are posted to it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private SDKHomeActivity openHome() {
        UnityBridge.showDD();
        return (SDKHomeActivity) driver.follow(SDKHomeActivity.class);
    }

    /** The home from the game's task wall, loaded; its novice reward's task taken (or the dialog closed). */
    public static SDKHomeActivity openHome(StartDriver driver, boolean takeTask) throws InterruptedException {
        UnityBridge.showDD();
        SDKHomeActivity home = (SDKHomeActivity) driver.follow(SDKHomeActivity.class);
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        Dialog novice = ShadowDialog.getLatestDialog();
        if (!takeTask) {
            novice.dismiss();
            return home;
        }
        novice.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !novice.isShowing());
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    @Test
    public void theTaskWallOpensTheHomeWithTheSeedsListsCategoriesEntriesAndNoviceReward() throws Exception {
        SDKHomeActivity home = openHome();
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(4, home.answerAdapter.getItemCount());
        assertEquals(4, home.cplAdapter.getCount()); // two categories, a task each
        assertEquals(2, home.categoryLayout.getChildCount());
        assertEquals(View.VISIBLE, home.floatView.getVisibility());
        assertEquals("New player reward", home.slideTitle.getText().toString());

        // the first visit shows the slide entry's novice reward with a task from it
        Dialog novice = ShadowDialog.getLatestDialog();
        assertTrue(novice.isShowing());
        assertEquals("Quiz Town", ((TextView) novice.findViewById(R.id.tv_name)).getText().toString());
        novice.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !novice.isShowing());
        Intent task = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("102", task.getStringExtra("id"));
        assertFalse(SDKHomeActivity.canShowNoviceDialog(home));
        // then the guide points at the slide entry; a tap on its picture closes it
        waitFor(() -> home.partTransparentLayout.getVisibility() == View.VISIBLE);
        PartTransparentLayout.ClickArea area = home.partTransparentLayout.clickAreas.get(0);
        tap(home.partTransparentLayout, area.left + 1, area.top + 1);
        assertEquals(View.GONE, home.partTransparentLayout.getVisibility());

        CplTaskCategoryButton racing = (CplTaskCategoryButton) home.categoryLayout.getChildAt(1);
        assertEquals("Racing", racing.tv_category.getText().toString());
        racing.performClick();
        waitFor(racing::isSelected);
        assertFalse(home.categoryLayout.getChildAt(0).isSelected());

        home.floatView.performClick();
        assertEquals(Everyday188Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        View firstCpl = home.cplAdapter.getView(1, null, home.taskListView);
        firstCpl.performClick();
        Intent cpl = shadowOf(home).getNextStartedActivity();
        assertEquals(CPLTaskDetailsActivity.class.getName(), cpl.getComponent().getClassName());
        assertEquals("103", cpl.getStringExtra("id"));
    }

    @Test
    public void withoutTheServerTheHomeShowsItsErrorPageAndRetriesFromIt() throws Exception {
        String url = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://localhost:1");
        SDKHomeActivity home = openHome();
        waitFor(() -> home.netErrLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.successLayout.getVisibility());

        System.setProperty("app.server.url", url);
        home.findViewById(R.id.fail_btn).performClick();
        assertEquals(View.VISIBLE, home.loadingView.getVisibility());
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(4, home.answerAdapter.getItemCount());
    }
}
