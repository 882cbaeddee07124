/*
 * Covers the daily sign screen, CylaTiaActivity, which the SDK home's float view opens once the
 * seeded float entry is of type daily_sign. Each test starts the driver at the game screen and
 * opens the home, with or without a task already taken. It then clicks the float view and follows
 * the started screen. One test opens the first box and checks the next box's hint. The other
 * points the server URL at a dead port so the sign fails and then retries from its error page.
 */
package com.obrevel.sdk.daily_sign;

import static com.obrevel.sdk.SdkScreens.openHome;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily sign, opened from the SDK home's float entry when the home gives it as one. */
@RunWith(RobolectricTestRunner.class)
public class CylaTiaActivityTest {
    private StartDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
        // The seed is changed before any screen loads, so the home's float entry is a daily sign
        // rather than the seed's default.
        driver.server.seed.getAsJsonObject("sdk_home").getAsJsonObject("floatEntry").addProperty("type", "daily_sign");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * takeTask picks whether a task is already taken when the home opens. That choice decides the
     * boxes' labels and progress seen below.
     */
    private CylaTiaActivity open(boolean takeTask) throws InterruptedException {
        SDKHomeActivity home = openHome(driver, takeTask);
        home.floatView.performClick();
        // follow returns a general type, so the result is cast to the screen the float view is
        // expected to start.
        return (CylaTiaActivity) driver.follow(CylaTiaActivity.class);
    }

    @Test
    public void aTakenTaskOpensTheFirstBoxAndTheNextOneHints() throws Exception {
        CylaTiaActivity sign = open(true);
        waitFor(() -> sign.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("可打开", sign.box1Text.getText().toString());
        assertEquals("2个任务", sign.box2Text.getText().toString());
        assertEquals("任务进度1/1个", sign.progressText.getText().toString());
        assertEquals(5, sign.adapter.getItemCount()); // the tasks not taken
        // The hand hint is shown while a box can be opened.
        assertEquals(View.VISIBLE, sign.handView.getVisibility());

        // Opening the box waits for a dialog that has a subtitle and is showing, since an earlier
        // dialog may still be the latest.
        sign.currentBoxButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_subtitle) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得0.1元", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
        opened.findViewById(R.id.btn_confirm).performClick();
        // Confirming the reward turns box 1's label into the amount won, and the button moves on
        // to the next box's reward.
        waitFor(() -> "0.1元".equals(sign.box1Text.getText().toString()));
        assertEquals("奖励0.2元", sign.currentBoxButton.getText().toString());
        assertEquals(View.VISIBLE, sign.mostView.getVisibility());
        sign.currentBoxButton.performClick();
        // A second click on the unfinished box gives only a toast naming the missing task count;
        // the wait polls for that exact text.
        waitFor(() -> "还差1个任务即可打开".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutTheServerTheSignShowsItsErrorPageAndRetriesFromIt() throws Exception {
        // The real URL is kept so it can be put back before the retry.
        String url = System.getProperty("app.server.url");
        SDKHomeActivity home = openHome(driver, false);
        // The URL is changed only after the home has loaded, so only the sign's own request goes
        // to port 1, where the connection fails.
        System.setProperty("app.server.url", "http://localhost:1");
        home.floatView.performClick();
        CylaTiaActivity sign = (CylaTiaActivity) driver.follow(CylaTiaActivity.class);
        waitFor(() -> sign.netErrorLayout.getVisibility() == View.VISIBLE);

        System.setProperty("app.server.url", url);
        // The URL is restored before the retry, so the same screen's second load reaches the
        // server.
        sign.failButton.performClick();
        // The retry shows the loading view at once, before the new load's reply arrives.
        assertEquals(View.VISIBLE, sign.loadingView.getVisibility());
        waitFor(() -> sign.successLayout.getVisibility() == View.VISIBLE);
        // With no task taken, box 1 asks for one task instead of being openable.
        assertEquals("1个任务", sign.box1Text.getText().toString());
    }
}
