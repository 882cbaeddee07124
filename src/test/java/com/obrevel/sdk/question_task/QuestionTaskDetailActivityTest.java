package com.obrevel.sdk.question_task;

import static com.obrevel.sdk.SdkScreens.assertAppOpened;
import static com.obrevel.sdk.SdkScreens.downloadAndInstall;
import static com.obrevel.sdk.SdkScreens.toast;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.sydetro.MainActivity;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import app.dialog.CommonDialog;
import app.download.chunk.DownloadState;
import question.task.view.QuestionTaskItemView;
import question.task.view.SignTaskView;
import sdk.home.guide.TaskViewHolder;

/** Question and sign-in tasks, opened from the SDK home's list and through ObrevelSdkManager.launchCpaDetail. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTaskDetailActivityTest {
    private StartDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
        main = (MainActivity) driver.current;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private QuestionTaskDetailActivity open() throws InterruptedException {
        QuestionTaskDetailActivity screen = (QuestionTaskDetailActivity) driver.follow(QuestionTaskDetailActivity.class);
        waitFor(() -> screen.successLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    private int current(String id) {
        return driver.server.quiz.states.get(id).get("current").getAsInt();
    }

    @Test
    public void aFillInTaskFromTheHomeIsTakenPlayedForItsDelayAndAnsweredWithItsPictures() throws Exception {
        SDKHomeActivity home = SdkScreens.openHome(driver, false);
        int row = 0;
        while (!"106".equals(home.answerAdapter.tasks.get(row).task_id)) row++;
        TaskViewHolder holder = (TaskViewHolder) home.answerAdapter.createViewHolder(home.answerRecyclerView, 0);
        home.answerAdapter.bindViewHolder(holder, row);
        holder.itemView.performClick();
        QuestionTaskDetailActivity screen = open();
        assertEquals("Word Hunt", screen.titleText.getText().toString());
        QuestionTaskItemView view = screen.normalTaskView;
        assertEquals("快速赚钱", view.downloadButton.getText().toString());
        assertEquals("Type the word on the first level's sign",
                ((TextView) view.answerContainer.findViewById(R.id.tv_filling_question_hint)).getText().toString());

        // the question's picture opens full size
        View picture = view.answerContainer.findViewById(R.id.iv);
        assertEquals(driver.server.url() + "/sdk/img/wordhunt-1.png", picture.getTag());
        picture.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(picture.getTag(), detail.getStringArrayListExtra("screenshot_samples").get(0));

        // a download under way stops when the user gives up its reward
        view.downloadHelper.setStatus(DownloadState.DOWNLOADING);
        view.downloadButton.performClick();
        CommonDialog pause = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("狠心拒绝", pause.cancelButton.getText().toString());
        pause.cancelButton.performClick();
        assertFalse(view.downloadHelper.isDownloading());

        // taking it, getting and opening its app
        downloadAndInstall(view.downloadButton, "com.example.wordhunt");
        assertTrue(view.getTaskItem().isDoing());
        view.downloadButton.performClick();
        assertAppOpened(screen, "com.example.wordhunt");
        assertEquals("请先试玩30秒应用再提交答案", toast());

        // the answer waits for the task's play time
        view.answerEdit.setText("apple");
        view.fillingSubmitButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, current("106"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        view.answerEdit.setText(" ");
        view.fillingSubmitButton.performClick();
        assertEquals("请输入答案后再提交", toast());
        view.answerEdit.setText("apple");
        view.fillingSubmitButton.performClick();
        waitFor(() -> view.getTaskItem().currentQuestion == 1);
        assertEquals(driver.server.url() + "/sdk/img/wordhunt-2.png", view.answerContainer.findViewById(R.id.iv).getTag());

        view.answerEdit.setText("pear");
        view.fillingSubmitButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得快速奖励", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0.4元", ((TextView) reward.findViewById(R.id.tv_reward)).getText().toString());
        assertEquals(4, (int) driver.server.sdkStates.get("106"));
        reward.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongChoiceCostsATryAndTheRightOneGoesOn() throws Exception {
        ObrevelSdkManager.launchCpaDetail(main, "102");
        QuestionTaskDetailActivity screen = open();
        QuestionTaskItemView view = screen.normalTaskView;
        downloadAndInstall(view.downloadButton, "com.example.quiztown");
        view.downloadButton.performClick();
        assertAppOpened(screen, "com.example.quiztown");

        View answers = view.answerContainer.findViewById(R.id.answers_lay);
        ((android.view.ViewGroup) answers).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.chance_times_tv) != null);
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("（你还剩2次答题机会！）", ((TextView) wrong.findViewById(R.id.chance_times_tv)).getText().toString());
        wrong.findViewById(R.id.ok_btn).performClick();
        assertFalse(wrong.isShowing());
        assertAppOpened(screen, "com.example.quiztown");
        assertEquals(0, current("102"));

        ((android.view.ViewGroup) answers).getChildAt(1).performClick();
        waitFor(() -> current("102") == 1 && view.getTaskItem().currentQuestion == 1);
        assertEquals("问题:Who guides the player?",
                ((TextView) view.answerContainer.findViewById(R.id.question_title)).getText().toString());

        // the last tries wrong: the task fails and the dialog says so with the task's stages
        ViewGroup next = view.answerContainer.findViewById(R.id.answers_lay);
        next.getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != wrong && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        next.getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("答题失败,无法获取奖励", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(5, (int) driver.server.sdkStates.get("102"));
    }

    @Test
    public void withNoCopiesLeftTodayTheTaskWaitsForTomorrowAtAnyHour() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        driver.server.clock = Clock.fixed(LocalDate.now().atTime(10, 30).atZone(zone).toInstant(), zone);
        JsonObject spent = new JsonObject();
        spent.addProperty("signed", 0);
        spent.addProperty("last", "");
        spent.addProperty("hour", LocalDate.now() + "T09:00");
        spent.addProperty("remain", 0);
        spent.addProperty("remain_today", 0);
        driver.server.quiz.states.put("102", spent);
        ObrevelSdkManager.launchCpaDetail(main, "102");
        QuestionTaskItemView view = open().normalTaskView;
        assertEquals("明日00:00开始", view.downloadButton.getText().toString());
        assertFalse(view.downloadButton.isEnabled());
    }

    @Test
    public void aSignInTaskIsSignedOnceADayForItsTwoDays() throws Exception {
        ObrevelSdkManager.launchCpaDetail(main, "105");
        QuestionTaskDetailActivity screen = open();
        SignTaskView view = screen.signTaskView;
        assertEquals("开始赚钱", view.downloadBtn.getText().toString());
        assertEquals(View.VISIBLE, view.operationRequestLayout.getVisibility());

        // day one: taking it signs the day; the app is fetched and opened
        downloadAndInstall(view.downloadBtn, "com.example.sungarden");
        view.downloadBtn.performClick();
        assertAppOpened(screen, "com.example.sungarden");
        driver.controller.pause().resume();
        waitFor(() -> !view.downloadBtn.isEnabled());
        assertEquals("明日00:00开始", view.downloadBtn.getText().toString());
        assertEquals(View.VISIBLE, view.rewardListView.getVisibility());
        assertEquals("任务总奖励0.2元", view.rewardTotalText.getText().toString());

        // day two: the button is back; a tap signs the day and opens the app
        driver.server.clock = Clock.offset(driver.server.clock, Duration.ofDays(1));
        driver.controller.pause().resume();
        waitFor(() -> view.downloadBtn.isEnabled());
        assertEquals("打开赚钱", view.downloadBtn.getText().toString());
        view.downloadBtn.performClick();
        waitFor(() -> view.getTaskItem().isDoing());
        assertAppOpened(screen, "com.example.sungarden");
        driver.controller.pause().resume();
        waitFor(() -> "任务总奖励0.5元".contentEquals(view.rewardTotalText.getText()));
        assertFalse(view.downloadBtn.isEnabled());
        assertEquals(4, (int) driver.server.sdkStates.get("105"));
    }
}
