/*
 * Tests the CPL task detail screen opened through ObrevelSdkManager.launchCplDetail, against a
 * stub server whose seed, clock, sdkStates and cplPlaces the tests read and change. open builds
 * the started activity and waits until it has loaded. DownloadManager.instance is cleared before
 * and after each test so no download carries over. The tests cover the app, rewards and ranks
 * shown, the guide that starts the task and downloads the app, refusal when time or places run
 * out, and opening an installed app only for a task the user took. They also cover downloading
 * again after an uninstall.
 */
package com.obrevel.sdk.cpl_task;

import static com.obrevel.sdk.SdkScreens.installApp;
import static com.obrevel.sdk.SdkScreens.toast;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alneto.http.ServerSupport;
import com.google.gson.JsonObject;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;

import app.cpl.task.ui.RewardListAdapter;
import app.download.chunk.DownloadManager;
import stubserver.StubServer;

/** The CPL task's detail, opened through the SDK's entry ObrevelSdkManager.launchCplDetail (MainApplication ran init). */
@RunWith(RobolectricTestRunner.class)
public class CPLTaskDetailsActivityTest {
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Cleared so that no download state from an earlier test is seen by this one.
        DownloadManager.instance = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
        DownloadManager.instance = null;
    }

    /** Opens the task's detail as the host's call does and waits for it to load. */
    static CPLTaskDetailsActivity open(Activity host, String id) throws InterruptedException {
        // The start intent is popped from the host and built into a set-up activity. waitFor then
        // runs the main looper until loading shows the success layout.
        ObrevelSdkManager.launchCplDetail(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CPLTaskDetailsActivity detail = Robolectric.buildActivity(CPLTaskDetailsActivity.class, intent).setup().get();
        waitFor(() -> detail.successLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Creates and binds one reward row by hand and joins serial number, title and reward; for
     * example, position 0 of the high list gives 1 First top-up 3元.
     */
    private static String rowTitle(CPLTaskDetailsActivity detail, int position) {
        RewardListAdapter adapter = detail.rewardAdapter;
        CPLTaskDetailsActivity.TaskViewHolder row = (CPLTaskDetailsActivity.TaskViewHolder) adapter.onCreateViewHolder(
                detail.findViewById(R.id.rv_reward), 0);
        adapter.onBindViewHolder(row, position);
        return row.serialNumber.getText() + " " + row.titleText.getText() + " " + row.rewardText.getText();
    }

    /**
     * Returns the cpl object of the seeded task, the live object inside the server's seed, so
     * changes to it show in later answers; it returns null when the id is absent.
     */
    private JsonObject seedCpl(String id) {
        for (com.google.gson.JsonElement e : server.seed.getAsJsonArray("sdk_tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsString().equals(id)) return e.getAsJsonObject().getAsJsonObject("cpl");
        }
        return null;
    }

    @Test
    public void theDetailShowsTheAppItsRewardListsAndRanks() throws Exception {
        // With the start half an hour back, 6 days 23 hours 30 minutes remain, and the label shows
        // the days and hours without the minutes.
        server.clock = Clock.offset(server.clock, Duration.ofMinutes(30)); // the task's seven days began half an hour ago
        CPLTaskDetailsActivity detail = open(host, "103");
        assertEquals("Farm Days", detail.nameText.getText().toString());
        assertEquals("Play for seven days", detail.titleText.getText().toString());
        assertEquals("2元", detail.rewardsText.getText().toString());
        assertEquals("剩余6天23小时", detail.remainText.getText().toString());
        assertEquals(2, detail.screenshotContainer.getChildCount());
        ImageView screenshot = (ImageView) detail.screenshotContainer.getChildAt(1);
        // The screenshot loads in the background, so the test waits for its drawable.
        waitFor(() -> screenshot.getDrawable() != null);
        // Nothing is earned yet because no reward's status is set in the seed; compare 0.5 once a
        // normal reward is marked.
        assertEquals("已获得0元 / 共5元", detail.rewardInfoText.getText().toString());
        assertEquals("开始赚钱", detail.downloadBtn.getText().toString());

        // a first top-up not made yet: the high rewards show, and the new one is announced
        assertTrue(detail.highRewardBtn.isSelected());
        assertEquals("1 First top-up 3元", rowTitle(detail, 0));
        detail.normalRewardBtn.performClick();
        assertEquals(2, detail.rewardAdapter.getItemCount());
        assertEquals("2 Reach level 10 1.5元", rowTitle(detail, 1));
        // the announcement's button leads back to the high rewards
        android.app.Dialog announced = ShadowDialog.getShownDialogs().stream()
                .filter(d -> "新增高额奖励".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString())).findFirst().get();
        announced.findViewById(R.id.btn_confirm).performClick();
        assertTrue(detail.highRewardBtn.isSelected());
        assertFalse(announced.isShowing());

        // The first rank's dialog lists rank 1's masked name, time and reward at the start of its
        // subtitle.
        detail.rankLayout.getChildAt(0).performClick();
        android.app.Dialog rank = ShadowDialog.getLatestDialog();
        assertEquals("Fastest to level 10", ((TextView) rank.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) rank.findViewById(R.id.tv_sub_title)).getText().toString().startsWith("1. farm***1 2h 1元"));

        detail.findViewById(R.id.btn_reward_guide).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub_title)).getText().toString()
                .startsWith("Play rewards are paid for each level reached"));
    }

    @Test
    public void theGuideStartsTheTaskWhichTakesAPlaceAndDownloadsTheApp() throws Exception {
        CPLTaskDetailsActivity detail = open(host, "103");
        // The guide appears only after loading. Tapping it hides the guide, stores the flag and
        // goes on to start the task.
        waitFor(() -> detail.guideLayout.getVisibility() == View.VISIBLE);
        detail.guideLayout.performClick();
        assertEquals(View.GONE, detail.guideLayout.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(detail).getBoolean("cpl_task_details_activity_guide", false));

        // the quota check takes a place; then the download runs and the installer is asked for
        Application app = RuntimeEnvironment.getApplication();
        // The quota check and download run in the background; the installer's ACTION_VIEW start is
        // awaited and checked by type.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The server now records state 1 for task 103 and shows 19 places left.
        assertEquals(Integer.valueOf(1), server.sdkStates.get("103"));
        assertEquals(Integer.valueOf(19), server.cplPlaces.get("103"));
        assertTrue(detail.presenter.model.task.isGoingStatus());
        // With the installer asked for, the button shows its install label.
        assertEquals("安装赚钱", detail.downloadBtn.getText().toString());
        // taking it made the task the user's own
        assertEquals(1, detail.presenter.model.task.mine);
    }

    @Test
    public void aTaskWithNoTimeOrNoPlaceLeftEndsWithItsMessage() throws Exception {
        // the seven days' task ends while its page is open: the quota check refuses it
        CPLTaskDetailsActivity late = open(host, "103");
        // The clock jumps eight days only after the page has loaded. The page still offers the
        // task, but the quota check on the tap refuses it, and sdkStates gets no entry.
        server.clock = Clock.offset(server.clock, Duration.ofDays(8));
        late.downloadBtn.performClick();
        // The condition checks for null first, since getDialog gives nothing until the refusal
        // arrives.
        waitFor(() -> CPLTaskDetailsActivity.getDialog(late) != null && CPLTaskDetailsActivity.getDialog(late).isShowing());
        assertEquals("任务已超时", ((TextView) CPLTaskDetailsActivity.getDialog(late).findViewById(R.id.tv_title)).getText().toString());
        assertNull(server.sdkStates.get("103"));
        // opened again, it shows that it has ended
        CPLTaskDetailsActivity ended = open(host, "103");
        assertEquals("任务已结束", ended.remainText.getText().toString());
        assertEquals("任务已结束", ended.downloadBtn.getText().toString());

        // The clock is reset, so the refusal for task 104 cannot be caused by time.
        server.clock = Clock.systemDefaultZone();
        CPLTaskDetailsActivity detail = open(host, "104");
        detail.downloadBtn.performClick();
        // The refusal is awaited as a showing CommonDialog being the latest dialog, then read back
        // through getDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog message = CPLTaskDetailsActivity.getDialog(detail);
        assertEquals("任务已被抢完", ((TextView) message.findViewById(R.id.tv_title)).getText().toString());
        assertNull(server.sdkStates.get("104"));
        message.findViewById(R.id.btn_confirm).performClick();
        // Confirming the refusal finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anInstalledAppOpensOnlyForATaskTheUserTook() throws Exception {
        // The app is installed before the detail opens, so the screen finds it already present.
        ComponentName game = installApp("com.example.farmdays");

        // installed through another platform: the task cannot start
        CPLTaskDetailsActivity detail = open(host, "103");
        assertEquals("打开赚钱", detail.downloadBtn.getText().toString());
        detail.downloadBtn.performClick();
        // Without a taken task, the tap only shows a toast and starts nothing.
        assertEquals("您之前已通过其他平台安装此应用，无法开始任务", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Marking the task taken and its first normal reward earned makes the reopened detail show
        // 0.5 of 5 earned. Its button then launches the installed app's launcher component.
        server.sdkStates.put("103", 1);
        seedCpl("103").getAsJsonArray("normal_reward").get(0).getAsJsonObject().addProperty("status", 1);
        CPLTaskDetailsActivity taken = open(host, "103");
        assertEquals("已获得0.5元 / 共5元", taken.rewardInfoText.getText().toString());
        taken.downloadBtn.performClick();
        Intent launched = shadowOf(taken).getNextStartedActivity();
        assertEquals(game, launched.getComponent());
        assertTrue(taken.presenter.model.task.haveLaunchedApp());
    }

    @Test
    public void anUninstalledAppIsOfferedForDownloadAgain() throws Exception {
        // Flags the seeded task as uninstalled, so the tap shows the dialog offering a new
        // download.
        seedCpl("103").addProperty("uninstalled", true);
        CPLTaskDetailsActivity detail = open(host, "103");
        detail.downloadBtn.performClick();
        android.app.Dialog again = CPLTaskDetailsActivity.getDialog(detail);
        assertTrue(again.isShowing());
        assertEquals("应用已卸载", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        again.findViewById(R.id.btn_confirm).performClick();
        assertFalse(again.isShowing());
        // downloaded again straight away, without a quota check
        waitFor(() -> DownloadManager.getInstance().findByPackage("com.example.farmdays").isDownloaded());
        assertNull(server.sdkStates.get("103"));
    }
}
