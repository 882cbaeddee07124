/*
 * Drives the screenshot upload screen straight from an intent that carries its task id, sub task
 * id, request count, sample list and dialog titles, and checks its submit rules against the server
 * started in setUp. The first test walks the refusals in order: first no picture chosen, then an
 * empty account. Only with both present does the confirm dialog send the upload, which the server
 * records under the task and sub task ids. The second test shows that samples needing no new
 * picture let a submit go straight to the confirm dialog.
 */
package com.obrevel.sdk.screenshot_task;

import static com.obrevel.sdk.SdkScreens.toast;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alneto.http.ServerSupport;
import com.google.gson.JsonObject;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.core.ApiClient;
import app.dialog.CommonDialog;
import stubserver.StubServer;

/**
 * A sub task's screenshot screen. Nothing in the tree opens it, so it starts by its entry, the intent
 * with the extras it reads, over the SDK runtime that MainApplication made.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadScreenshotActivityTest {
    /**
     * Started in setUp and stopped in tearDown; the first test reads the uploads it recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Reset before each test so that a value left by an earlier test does not carry into this
        // one's toast checks.
        ApiClient.toast = null;
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void aSubTasksScreenshotIsSentWithTheAccountOnceBothAreThere() throws Exception {
        UploadScreenshotBean sample = new UploadScreenshotBean();
        sample.id = "s1";
        sample.upload_introduce = "Day 2 of the sign-in";
        ArrayList<UploadScreenshotBean> samples = new ArrayList<>();
        samples.add(sample);
        // A request number of 1 with one sample is what makes the button count read out of 1.
        // needGameAccount set to true adds the account check that the later empty-field submit
        // trips.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadScreenshotActivity.class)
                .putExtra("task_id", "101").putExtra("sub_task_main_id", 7).putExtra("screenshot_request_number", 1)
                .putParcelableArrayListExtra("screenshot_samples", samples).putExtra("needGameAccount", true)
                .putExtra("success_dialog_main_title", "Sent").putExtra("success_dialog_sub_title", "Checked within a day");
        UploadScreenshotActivity screen = Robolectric.buildActivity(UploadScreenshotActivity.class, intent).setup().get();
        // Nothing is chosen yet, so the label's count starts at 0 of the 1 requested.
        assertEquals("上传提交(0/1)", screen.submitButton.getText().toString());
        screen.gameAccountEdit.setText("player-7");
        screen.submitButton.performClick();
        // The account is filled in, so this refusal can only come from the missing picture; the
        // picture check runs before the account check.
        assertEquals("请选择完截图后再上传", toast());

        File picture = new File(screen.getCacheDir(), "day2.png");
        // The PNG is copied into the screen's cache dir so that the Uri handed back as the pick
        // points at a file that can be read.
        Files.copy(Paths.get("src/main/res/mipmap/guide_svreen_02.png"), picture.toPath());
        // Tapping the first sample's picture slot starts a picker for a result. The shadow then
        // returns the file's Uri as if the user had chosen it.
        screen.container.getChildAt(0).findViewById(R.id.iv_chosen).performClick();
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The chosen picture moves the count to 1 of 1.
        assertEquals("上传提交(1/1)", screen.submitButton.getText().toString());
        screen.gameAccountEdit.setText("");
        screen.submitButton.performClick();
        // With the picture present, clearing the account now trips the second rule.
        assertEquals("请输入完整信息后继续操作", toast());

        screen.gameAccountEdit.setText("player-7");
        // The submit only opens the confirm dialog; the upload goes out when that dialog's confirm
        // button is pressed.
        screen.submitButton.performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // The send does not finish on the click. The success dialog, the one with a tv_main view,
        // is what marks that it has.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_main) != null);
        // Uploads are keyed by task id and sub task id joined by a slash: "101" and 7 give
        // "101/7".
        JsonObject upload = server.sdkUploads.get("101/7");
        assertEquals("player-7", upload.get("gameAccount").getAsString());
        assertEquals(1, upload.getAsJsonObject("files").size());
        // The result code the screen sets is 7, the same value passed as sub_task_main_id.
        assertEquals(7, shadow.getResultCode());
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        // The success dialog shows the text passed as success_dialog_main_title.
        assertEquals("Sent", ((TextView) sent.findViewById(R.id.tv_main)).getText().toString());
        sent.findViewById(R.id.btn_commit).performClick();
        // The dialog's commit button also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Two samples: a guide that has only an introduction, and one that already has an uploaded
     * file. Neither needs a new picture, so the first submit reaches the confirm dialog rather
     * than a refusal, with no account extra given.
     */
    @Test
    public void aGuideAmongTheSamplesNeedsNoScreenshot() {
        UploadScreenshotBean guide = new UploadScreenshotBean();
        guide.id = "g1";
        guide.picture_introduce = "Open the sign-in page first";
        UploadScreenshotBean sent = new UploadScreenshotBean();
        sent.id = "s1";
        sent.uploaded = "s1.png";
        ArrayList<UploadScreenshotBean> samples = new ArrayList<>();
        samples.add(guide);
        samples.add(sent);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadScreenshotActivity.class)
                .putExtra("task_id", "101").putExtra("sub_task_main_id", 7).putExtra("screenshot_request_number", 1)
                .putParcelableArrayListExtra("screenshot_samples", samples);
        UploadScreenshotActivity screen = Robolectric.buildActivity(UploadScreenshotActivity.class, intent).setup().get();
        screen.submitButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }
}
