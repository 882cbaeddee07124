package com.obrevel.sdk.screenshot_task;

import static com.obrevel.sdk.SdkScreens.installApp;
import static com.obrevel.sdk.SdkScreens.tapGuide;
import static com.obrevel.sdk.SdkScreens.toast;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrevel.sdk.R;
import com.obrevel.sdk.SdkScreens;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.service.GetTopTaskService;
import com.obrevel.sdk.user.UserInfo;
import com.obrevel.sdk.webview.MyWebview;
import com.sydetro.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.util.Collections;

import app.core.ApiClient;
import app.dialog.CommonDialog;
import app.screenshot.task.AcknowledgeClickListener;
import app.screenshot.task.GuideNextClickListener;
import app.screenshot.task.ReturnClickListener;
import sdk.home.guide.OngoingTaskViewHolder;

/** A screenshot task (the seed's task 101), opened from its row on the task SDK's home, reached from the game's task wall. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTaskDetailsActivityTest {
    private static final String GAME = "com.example.blockpuzzle";
    private StartDriver driver;
    private SDKHomeActivity home;
    private ActivityController<? extends Activity> homeController;

    @Before
    public void setUp() throws Exception {
        driver = SdkScreens.startToGame();
        ApiClient.toast = null;
        home = SdkScreens.openHome(driver, false);
        homeController = driver.controller;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private JsonObject task() {
        return driver.server.seed.getAsJsonArray("sdk_tasks").get(0).getAsJsonObject();
    }

    /** Taps the screenshot task's row on the home (the first of its task list) and waits for the task or the error page. */
    private ScreenshotTaskDetailsActivity open() throws Exception {
        driver.current = home;
        home.answerRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ScreenshotTaskDetailsActivity screen = (ScreenshotTaskDetailsActivity) driver.follow(ScreenshotTaskDetailsActivity.class);
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void theGuideLeadsFromTheTaskToItsStartButtonAndIsShownOnce() throws Exception {
        ScreenshotTaskDetailsActivity screen = open();
        assertEquals("Block Puzzle", screen.headTitleText.getText().toString());
        assertEquals("立即开始任务", screen.downloadButton.getText().toString());
        assertEquals("限时60分钟", screen.countDownText.getText().toString());
        waitFor(() -> screen.guideLayout.getVisibility() == View.VISIBLE);
        assertTrue(screen.guideLayout.clickAreas.get(0).clickListener instanceof ReturnClickListener);
        tapGuide(screen.guideLayout);
        assertTrue(screen.guideLayout.clickAreas.get(0).clickListener instanceof GuideNextClickListener);
        tapGuide(screen.guideLayout);
        assertTrue(screen.guideLayout.clickAreas.get(0).clickListener instanceof AcknowledgeClickListener);
        tapGuide(screen.guideLayout); // on the start button: the guide ends and the task is claimed
        assertEquals(View.GONE, screen.guideLayout.getVisibility());
        waitFor(() -> screen.presenter.dataModel.taskBean.isGoingStatus());

        driver.server.sdkStates.clear();
        ScreenshotTaskDetailsActivity again = open();
        assertEquals("立即开始任务", again.downloadButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, again.guideLayout.getVisibility());
    }

    @Test
    public void claimingTheTaskOpensItsGameStartsTheCountdownAndOffersTheUpload() throws Exception {
        installApp(GAME);
        task().addProperty("expire_time", 1800);
        ScreenshotTaskDetailsActivity screen = open();
        assertEquals(View.GONE, screen.uploadButton.getVisibility());
        screen.downloadButton.performClick();
        waitFor(() -> screen.presenter.dataModel.taskBean.isGoingStatus());
        assertEquals(Integer.valueOf(1), driver.server.sdkStates.get("101"));
        assertEquals(GAME, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("打开", screen.downloadButton.getText().toString());
        assertEquals("上传提交(0/2)", screen.uploadButton.getText().toString());
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.countDownText.getText().toString().startsWith("剩余 00:59:5"));

        // ten minutes on, the home's row of the task counts down its 30 minutes from the take
        driver.server.clock = Clock.offset(driver.server.clock, Duration.ofMinutes(10));
        homeController.pause().resume();
        waitFor(() -> home.myTaskAdapter.getItemCount() == 1);
        OngoingTaskViewHolder row = home.myTaskAdapter.createViewHolder(home.myTaskRecyclerView, 0);
        home.myTaskAdapter.bindViewHolder(row, 0);
        assertTrue(row.countdown.getText().toString().matches("00:(20:00|19:5\\d)"));
    }

    @Test
    public void aTakenDownloadTaskWhoseAppIsInstalledOpensTheAppInsteadOfDownloadingIt() throws Exception {
        installApp(GAME);
        driver.server.sdkStates.put("101", 1);
        task().addProperty("need_download", 1);
        ScreenshotTaskDetailsActivity screen = open();
        assertEquals("打开赚钱", screen.downloadButton.getText().toString());
        screen.downloadButton.performClick();
        assertEquals(GAME, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(screen.downloadState.isDownloading());
        waitFor(() -> driver.server.sdkReports.containsKey(UserInfo.getUserId() + "/101"));
        assertEquals("3", driver.server.sdkReports.get(UserInfo.getUserId() + "/101").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aTakenUrlTaskOpensItsPageAndAQrCodeTaskShowsItsCodeAndCopiesTheWechatAccount() throws Exception {
        driver.server.sdkStates.put("101", 1);
        task().addProperty("need_download", 0);
        task().addProperty("task_operation_url", driver.server.url() + "/task/101");
        task().addProperty("operation_type", 2); // signed in by its page, which gets the task with its samples
        ScreenshotTaskDetailsActivity page = open();
        page.downloadButton.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebview.class.getName(), web.getComponent().getClassName());
        assertEquals(driver.server.url() + "/task/101", web.getStringExtra("url"));
        Parcel parcel = Parcel.obtain(); // as the system hands the intent on
        web.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ScreenshotTaskBean passed = (ScreenshotTaskBean) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("ScreenshotTaskBean");
        assertEquals("101", passed.task_id);
        assertFalse(passed.screenshot_samples.isEmpty());

        task().addProperty("need_download", 2);
        task().addProperty("wx_account", "blockpuzzle_official");
        ScreenshotTaskDetailsActivity code = open();
        assertEquals("打开二维码", code.downloadButton.getText().toString());
        code.downloadButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Block Puzzle", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("blockpuzzle_official", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.btn_commit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenshotsForEachSlotAreSubmittedOnceTheAccountIsFilledIn() throws Exception {
        installApp(GAME);
        driver.server.sdkStates.put("101", 1);
        ScreenshotTaskDetailsActivity screen = open();
        screen.downloadButton.performClick(); // the game opens; now the slots take pictures
        ShadowActivity shadow = shadowOf(screen);
        for (int i = 0; i < 2; i++) {
            File picture = new File(screen.getCacheDir(), "shot" + i + ".png");
            Files.copy(Paths.get("src/main/res/mipmap/guide_svreen_02.png"), picture.toPath());
            screen.uploadContainer.getChildAt(i).findViewById(R.id.iv_chosen).performClick();
            ShadowActivity.IntentForResult picker;
            do picker = shadow.getNextStartedActivityForResult(); while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction()));
            shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        assertEquals("上传提交(2/2)", screen.uploadButton.getText().toString());
        screen.uploadButton.performClick();
        assertEquals("请输入完整信息后继续操作", toast());

        screen.gameAccountEdit.setText("player-7");
        screen.uploadButton.performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> Integer.valueOf(2).equals(driver.server.sdkStates.get("101")));
        JsonObject upload = driver.server.sdkUploads.get("101");
        assertEquals("player-7", upload.get("gameAccount").getAsString());
        assertEquals(2, upload.getAsJsonObject("files").size());
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_subtitle) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("将在Checked within a day", ((TextView) done.findViewById(R.id.tv_subtitle)).getText().toString());
        done.findViewById(R.id.btn_confirm).performClick(); // keep earning: back to the home
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anErrorReportNeedsAReasonAndThenAbandoningShowsTheTaskAfresh() throws Exception {
        driver.server.sdkStates.put("101", 1);
        ScreenshotTaskDetailsActivity screen = open();
        screen.errorLayout.performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView confirm = report.findViewById(R.id.btn_confirm);
        confirm.performClick();
        assertEquals("请选择错误选项", toast());

        ((RadioGroup) report.findViewById(R.id.radio_group)).check(R.id.radio_btn_2);
        confirm.performClick();
        waitFor(() -> report.findViewById(R.id.layout_cover).getVisibility() == View.VISIBLE);
        assertEquals("任务要求与实际操作步骤对不上", driver.server.sdkErrors.get("101"));
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals("感谢您的反馈", ((TextView) report.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("放弃任务", confirm.getText().toString());

        confirm.performClick();
        assertFalse(report.isShowing());
        waitFor(() -> "立即开始任务".equals(screen.downloadButton.getText().toString()));
        assertFalse(driver.server.sdkStates.containsKey("101"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theMenuOpensCustomerServiceAndAbandoningTheTaskThereClosesTheScreen() throws Exception {
        driver.server.sdkStates.put("101", 1);
        ScreenshotTaskDetailsActivity screen = open();
        screen.headRightButton.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_contact_official).performClick();
        assertEquals(CustomerServiceWebview.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());

        screen.headRightButton.performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_abandon).performClick();
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃该任务？", ask.subTitleView.getText().toString());
        ask.cancelButton.performClick(); // "放弃"
        waitFor(screen::isFinishing);
        assertFalse(driver.server.sdkStates.containsKey("101"));
    }

    @Test
    public void withoutTheServerTheTaskShowsItsErrorPageAndRetriesFromIt() throws Exception {
        String url = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://localhost:1");
        ScreenshotTaskDetailsActivity screen = open();
        assertEquals(View.VISIBLE, screen.netErrLayout.getVisibility());

        System.setProperty("app.server.url", url);
        screen.failButton.performClick();
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        waitFor(() -> screen.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("Block Puzzle", screen.nameText.getText().toString());
    }

    @Test
    public void withNotificationsOffTheScreenAsksForUsageAccessAndLeavesWhenRefused() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        ScreenshotTaskDetailsActivity screen = open();
        assertTrue(screen.commonDialog.isShowing());
        assertEquals("需开启权限，才能正常发放奖励哦~", screen.commonDialog.subTitleView.getText().toString());
        screen.commonDialog.confirmButton.performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("请勾选允许读取使用情况", toast());

        driver.controller.pause().resume(); // back from the settings, still without
        screen.commonDialog.cancelButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playingTheGameForTheTasksRunTimeShowsTheRewardOnReturn() throws Exception {
        installApp(GAME);
        driver.server.sdkStates.put("101", 1);
        task().addProperty("need_download", 1);
        task().addProperty("operation_type", 1);
        task().addProperty("need_run_time", 4);
        homeController.pause().resume();
        waitFor(() -> home.myTaskAdapter.getItemCount() == 1);
        ScreenshotTaskDetailsActivity screen = open();
        assertEquals(View.VISIBLE, screen.signByOpenAppLayout.getVisibility());
        screen.downloadButton.performClick(); // installed: the game opens and is watched
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(GAME, game.getComponent().getPackageName());

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = game.getComponent();
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetTopTaskService.class.getName(), watch.getComponent().getClassName());
        driver.controller.pause();
        Robolectric.buildService(GetTopTaskService.class, watch).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        driver.controller.resume();
        CommonDialog reward = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("任务完成,您已获得0.5元奖励", reward.subTitleView.getText().toString());
        reward.confirmButton.performClick();
        assertTrue(screen.isFinishing());
        waitFor(() -> Integer.valueOf(4).equals(driver.server.sdkStates.get("101")));

        // the server completed the task once: a second report of its run time changes nothing
        Robolectric.buildService(GetTopTaskService.class, watch).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        waitFor(() -> driver.server.sdkReports.get(UserInfo.getUserId() + "/101").size() == 2);
        assertEquals("4", driver.server.sdkReports.get(UserInfo.getUserId() + "/101").get(1).getAsJsonObject().get("status").getAsString());
        assertEquals(Integer.valueOf(4), driver.server.sdkStates.get("101"));
        assertEquals("任务已成功", open().downloadButton.getText().toString());

        // done, the task leaves the home's in-progress block, where it was while going
        homeController.pause().resume();
        waitFor(() -> home.myTaskAdapter.getItemCount() == 0);
        assertEquals(View.GONE, home.myTaskLayout.getVisibility());
    }
}
