/*
 * Plays Everyday 188 under Robolectric, from its float entry on the SDK home through red packets
 * to the lottery withdrawal. The main looper's clock is driven by hand to run out the packet
 * countdowns and the rain. Each test opens the screen through the home, waits for its success
 * layout, and then clicks the single submit button again and again. Each click brings up the next
 * dialog in turn: a limited packet, a red packet rain, a fortune packet, then the lottery. The
 * helpers wait for a dialog of a given kind and check each reward dialog's type and amount.
 */
package com.obrevel.sdk.everyday_188;

import static com.obrevel.sdk.SdkScreens.openHome;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import everyday188.ui.Everyday188Dialog;
import everyday188.ui.RewardDialog;

/** Everyday 188, opened from the SDK home's float entry (the game's task wall). */
@RunWith(RobolectricTestRunner.class)
public class Everyday188ActivityTest {
    private StartDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * takeTask decides whether the home opens with a task taken; the withdrawal rule in the second
     * test depends on it.
     */
    private Everyday188Activity open(boolean takeTask) throws InterruptedException {
        SDKHomeActivity home = openHome(driver, takeTask);
        home.floatView.performClick();
        Everyday188Activity e = (Everyday188Activity) driver.follow(Everyday188Activity.class);
        waitFor(() -> e.successLayout.getVisibility() == View.VISIBLE);
        return e;
    }

    /**
     * Polls until the latest dialog is showing and passes the test, then returns it. Callers pick
     * a dialog by class or by a view only it contains, since several kinds of dialog appear in
     * turn.
     */
    private static Dialog dialog(Predicate<Dialog> which) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && which.test(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fails unless the showing reward dialog has exactly this type label and amount; the dialog is
     * returned so its confirm button can be clicked.
     */
    private static RewardDialog reward(String type, String amount) throws InterruptedException {
        RewardDialog d = (RewardDialog) dialog(RewardDialog.class::isInstance);
        assertEquals(type, d.typeText.getText().toString());
        assertEquals(amount, d.rewardText.getText().toString());
        return d;
    }

    /**
     * Moves the paused main looper's clock ahead by whole seconds and runs the tasks that fall
     * due, such as countdown ticks and timed reveals.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void redPacketsFillTheBalanceAndTheLotteryWithdrawsIt() throws Exception {
        Everyday188Activity e = open(true);
        // The three later packets, 0.30 plus 0.50 plus 0.40, add up to the 1.20 this tip asks for.
        assertEquals("再赚￥1.20即可提现", e.tipsView.getText().toString());
        // its list opens a task's screen
        RecyclerView.Adapter list = e.withdrawRecyclerView.getAdapter();
        assertEquals(2, list.getItemCount());
        // The row is created with view type 0 and bound to position 0 by hand, so no layout pass
        // is needed to click its button.
        RecyclerView.ViewHolder row = list.createViewHolder(e.withdrawRecyclerView, 0);
        list.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.btn).performClick();
        Intent task = shadowOf(e).getNextStartedActivity();
        assertEquals(CPLTaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("103", task.getStringExtra("id"));
        // the first visit opens the cash red packet
        Everyday188Dialog welcome = (Everyday188Dialog) dialog(Everyday188Dialog.class::isInstance);
        assertEquals("天降现金大红包", welcome.messageView.getText().toString());
        welcome.confirmButton.performClick();
        reward("现金大红包", "￥8.80").confirmButton.performClick();

        // earning: a limited packet opens once its countdown has run out
        e.submitButton.performClick();
        // The wait ends only once the limited dialog exists and its countdown has started, so the
        // idles below measure from a running timer.
        waitFor(() -> e.redPackageDialog != null && e.limitedCountdownView.running);
        Everyday188Dialog limited = e.redPackageDialog;
        assertEquals("限时红包", limited.messageView.getText().toString());
        idle(1);
        // After one second the dialog's button mirrors the screen's countdown text.
        assertEquals(e.limitedCountdownView.getText().toString(), limited.confirmButton.getText().toString());
        idle(5);
        // After six seconds in all the countdown has run out and the button's text is empty, so
        // the click below opens the packet.
        assertEquals("", limited.confirmButton.getText().toString());
        limited.confirmButton.performClick();
        reward("限时红包", "￥0.30").confirmButton.performClick();

        // then the rain: get ready, tap the packets, and its reward when the time is up
        e.submitButton.performClick();
        Dialog rain = dialog(d -> d.findViewById(R.id.btn_red_package) != null);
        View layoutRain = rain.findViewById(R.id.layout_rain);
        // The rain layout stays hidden during the seven seconds of getting ready and then shows.
        assertEquals(View.GONE, layoutRain.getVisibility());
        idle(7);
        assertEquals(View.VISIBLE, layoutRain.getVisibility());
        for (int i = 0; i < 3; i++) rain.findViewById(R.id.btn_red_package).performClick();
        // Three taps on the packet button show a count of +3.
        assertEquals("+3", ((TextView) rain.findViewById(R.id.tv_click_count)).getText().toString());
        // Twelve more seconds let the rain run out, so its reward dialog appears and closes the
        // rain when confirmed.
        idle(12);
        reward("红包雨红包", "￥0.50").confirmButton.performClick();
        assertFalse(rain.isShowing());

        // then a fortune packet, which fills the balance
        e.submitButton.performClick();
        Everyday188Dialog fortune = (Everyday188Dialog) dialog(Everyday188Dialog.class::isInstance);
        assertEquals("拼手气红包", fortune.messageView.getText().toString());
        fortune.confirmButton.performClick();
        // The welcome packet's 8.80 plus the later 0.30, 0.50 and 0.40 makes the 10.00 the lottery
        // board shows below, and this last packet fills the balance.
        RewardDialog full = reward("拼手气红包", "￥0.40");
        assertEquals("恭喜您！可以领取啦", full.titleText.getText().toString());
        full.confirmButton.performClick();

        // a full balance withdraws through the lottery
        waitFor(() -> e.withdrawSymbolView.getVisibility() == View.VISIBLE);
        e.submitButton.performClick();
        Dialog lottery = dialog(d -> d.findViewById(R.id.sudokuLotteryView) != null);
        SudokuLotteryView board = lottery.findViewById(R.id.sudokuLotteryView);
        assertEquals("10.00", board.balanceText.getText().toString());
        assertEquals("188元", board.amountText8.getText().toString());
        lottery.findViewById(R.id.btn_submit).performClick();
        // The stub server sets its withdrawn flag when the request arrives; idling four seconds
        // then lets the board's draw finish before the result dialog shows.
        waitFor(() -> driver.server.everyday.withdrawn);
        idle(4);
        Dialog result = dialog(d -> d.findViewById(R.id.btn) != null && d.findViewById(R.id.tv_reward) != null);
        // The prize shown must equal the reward of the newest entry in the server's everyday
        // history.
        String prize = driver.server.everyday.history.get(driver.server.everyday.history.size() - 1)
                .getAsJsonObject().get("reward").getAsString();
        assertEquals(prize, ((TextView) result.findViewById(R.id.tv_reward)).getText().toString());
        assertFalse(lottery.isShowing());
        // After the withdrawal the submit button has no click listener.
        waitFor(() -> !e.submitButton.hasOnClickListeners());
    }

    @Test
    public void aWithdrawBeforeAnyTaskIsRefusedAndClosesTheLottery() throws Exception {
        // A seeded starting balance of 10 opens the lottery at once, with no packets earned first.
        driver.server.seed.getAsJsonObject("everyday188").addProperty("start_balance", 10);
        Everyday188Activity e = open(false);
        // The first visit's welcome dialog is dismissed unopened so that the submit button goes
        // straight to the lottery.
        dialog(Everyday188Dialog.class::isInstance).dismiss();
        e.submitButton.performClick();
        Dialog lottery = dialog(d -> d.findViewById(R.id.sudokuLotteryView) != null);
        lottery.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !lottery.isShowing());
        // With no task taken the server refuses the withdrawal; the lottery closes, this toast is
        // shown and the withdraw symbol stays visible.
        assertEquals("完成1个任务后才能提现", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, e.withdrawSymbolView.getVisibility());
    }
}
