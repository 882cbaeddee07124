/*
 * Drives the CPL feedback screen under Robolectric against a StubServer that is started fresh for
 * each test. Each test reaches the form the way a user would: it opens task 103's detail, clicks
 * the header button, and builds a CplFeedbackActivity from the intent that click started. The
 * helpers answer the gallery request with a generated PNG and build multi-pointer touch events.
 * With them, the tests submit a feedback and read back what the server stored, answer the
 * customer-service page's file request, and pinch-zoom the picture viewer. Tests share only the
 * server and host made in setUp.
 */
package com.obrevel.sdk.cpl_task;

import static com.obrevel.sdk.SdkScreens.toast;
import static com.obrevel.sdk.SdkScreens.waitFor;
import static com.obrevel.sdk.cpl_task.CPLTaskDetailsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alneto.http.ServerSupport;
import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.imagezoomdrag.ZoomDragImageIV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.download.chunk.DownloadManager;
import stubserver.StubServer;

/** The CPL data feedback, its customer service and picture viewer, reached from the CPL detail. */
@RunWith(RobolectricTestRunner.class)
public class CplFeedbackActivityTest {
    /**
     * Started in setUp and stopped in tearDown; the tests read the submitted feedbacks from its
     * cplFeedbacks map, keyed by task id.
     */
    private StubServer server;
    /**
     * A bare Activity that only launches the CPL detail; no SDK screen is built on it.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // The static DownloadManager.instance is cleared before and after each test, so no
        // instance left by another test is reused.
        DownloadManager.instance = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting storage and camera up front means code that checks these permissions finds them
        // held and never stops for a permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
        DownloadManager.instance = null;
    }

    /** The detail's feedback button opens the form, which loads the task's feedback. */
    private CplFeedbackActivity openFeedback() throws InterruptedException {
        // Task "103" is the id the stub server answers for; the same id must then come back in the
        // started intent and in the server's feedback map.
        CPLTaskDetailsActivity detail = open(host, "103");
        detail.findViewById(R.id.btn_head_layout_right).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("103", intent.getStringExtra("id"));
        // Building from the detail's own intent carries its "id" extra in, as a real launch would.
        CplFeedbackActivity feedback = Robolectric.buildActivity(CplFeedbackActivity.class, intent).setup().get();
        // Returns only after the load has finished and shown the success layout, so callers can
        // read loaded fields straight away.
        waitFor(() -> feedback.successLayout.getVisibility() == View.VISIBLE);
        return feedback;
    }

    private static Uri picture() throws Exception {
        // Every call writes the same cache file, so later pictures overwrite earlier ones; callers
        // need only the Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "level.png");
        // A blank 40 by 80 RGB image written as PNG is a real decodable file, so the picture
        // viewer can load it.
        ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the slot's picture; with nothing chosen yet the gallery opens and answers with a picture. */
    private static View choosePicture(CplFeedbackActivity feedback) throws Exception {
        // Only the first upload slot is used; the same view is returned so a later click on it can
        // be checked after a picture is chosen.
        View slot = feedback.uploadContainer.getChildAt(0).findViewById(R.id.iv_chosen);
        slot.performClick();
        // While the slot is empty, its click starts a content request for a result rather than the
        // viewer; the assertion below pins that branch.
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // receiveResult hands this reply to the activity's result handling under the request code
        // of the pending intent, as a gallery returning one picture would.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
        return slot;
    }

    /**
     * The arguments are x,y pairs, one pair per pointer, with pointer ids 0, 1 and so on. Three
     * floats give count 1, so an odd trailing value is ignored.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now. Meta state, button state, device, edge
        // flags, source and flags are all zero, and the x and y precision are 1.
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aFeedbackWithItsReasonAndScreenshotIsSentAndThenAwaitsAReply() throws Exception {
        CplFeedbackActivity feedback = openFeedback();
        assertEquals("Farm Days", feedback.titleText.getText().toString());
        assertEquals("提交", feedback.submitButton.getText().toString());

        // reason2Button is sent as reason 1, as the server check below shows, so the button index
        // and the stored value differ by one.
        feedback.reason2Button.performClick();
        assertTrue(feedback.reason2Button.isSelected());
        feedback.gameAccountEdit.setText("farmer42");
        choosePicture(feedback);
        assertTrue(feedback.uploadItems.get(0).picked);
        feedback.submitButton.performClick();
        // The wait is for a dialog that holds msg_tv, not just any latest dialog, because another
        // dialog could still be the latest one while the upload runs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals("反馈已提交，请耐心等待回复", ((TextView) sent.findViewById(R.id.msg_tv)).getText().toString());
        // The game account and the reason reached the server as fields of task 103's stored JSON
        // object.
        assertEquals("farmer42", server.cplFeedbacks.get("103").get("game_account").getAsString());
        assertEquals(1, server.cplFeedbacks.get("103").get("reason").getAsInt());
        sent.findViewById(R.id.btn_confirm).performClick();
        // Confirming the sent dialog finishes the form.
        assertTrue(feedback.isFinishing());

        // opened again: the feedback waits for a reply, its uploaded picture opens in the viewer
        CplFeedbackActivity again = openFeedback();
        // On a second open the server's saved feedback switches the submit button to its waiting
        // label and restores the chosen reason.
        assertEquals("待回复", again.submitButton.getText().toString());
        assertTrue(again.reason2Button.isSelected());
        // The slot now holds an uploaded picture, so its click starts the viewer instead of the
        // gallery.
        again.uploadContainer.getChildAt(0).findViewById(R.id.iv_chosen).performClick();
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given the server's address of the uploaded screenshot, not the local file
        // that was picked.
        assertEquals(server.url() + "/cplFeedback/103/s1", viewer.getStringArrayListExtra("screenshot_samples").get(0));
    }

    @Test
    public void aFeedbackWithoutAReasonIsNotSent() throws Exception {
        CplFeedbackActivity feedback = openFeedback();
        feedback.gameAccountEdit.setText("farmer42");
        choosePicture(feedback);
        feedback.submitButton.performClick();
        // A feedback with an account and a picture but no reason is stopped on the client with a
        // toast.
        assertEquals("请选择不同步内容", toast());
        // Nothing was stored under task 103, so no request reached the server.
        assertNull(server.cplFeedbacks.get("103"));
    }

    @Test
    public void customerServiceAnswersThePagesFileRequestWithAPickedPicture() throws Exception {
        CplFeedbackActivity feedback = openFeedback();
        // The form's own header-right layout starts the customer-service web view.
        feedback.findViewById(R.id.layout_head_right).performClick();
        Intent intent = shadowOf(feedback).getNextStartedActivity();
        CustomerServiceWebview service = Robolectric.buildActivity(CustomerServiceWebview.class, intent).setup().get();
        WebView page = service.findViewById(R.id.webView);

        List<Uri> chosen = new ArrayList<>();
        // The callback keeps the first Uri it gets. A true return means the page's chrome client
        // took the request, and the null chooser params are accepted.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen.add(uris[0]), null));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source menu leads to a chooser intent for a result, answered below with
        // the generated picture.
        shadowOf(menu).clickOnItem(0);
        Intent gallery = shadowOf(service).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        Uri uri = picture();
        shadowOf(service).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // The picked Uri is passed unchanged to the page's callback.
        assertEquals(uri, chosen.get(0));

        // the page closes itself through its "Android" object
        ((com.obrevel.sdk.customer_service.JSAndroid) shadowOf(page).getJavascriptInterface("Android")).close();
        assertTrue(service.isFinishing());
    }

    @Test
    public void aChosenPictureOpensInTheViewerWhereItZoomsAndATapClosesIt() throws Exception {
        CplFeedbackActivity feedback = openFeedback();
        View slot = choosePicture(feedback);
        // Once a picture has been chosen, the same slot opens the viewer instead of the gallery.
        slot.performClick();
        Intent intent = shadowOf(feedback).getNextStartedActivity();
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        View pageView = viewer.viewPager.getChildAt(0);
        ZoomDragImageIV image = pageView.findViewById(R.id.content_iv);
        // The progress bar going GONE marks the end of the picture load; only then is the drawable
        // checked.
        waitFor(() -> pageView.findViewById(R.id.pb).getVisibility() == View.GONE);
        assertTrue(image.getDrawable() != null);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index is encoded above the action. ACTION_POINTER_DOWN is 5 and
        // ACTION_POINTER_INDEX_SHIFT is 8, so 5 | 1 << 8 gives 261, a second finger going down at
        // index 1.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200));
        // Five moves with spread 60, 120, 180, 240 and 300. The fingers start 100 apart on each
        // axis and end 700 apart, so the pinch spreads them sevenfold.
        for (int spread = 60; spread <= 300; spread += 60) {
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - spread, 100 - spread, 200 + spread, 200 + spread));
        }
        // Pointer 1 lifts first at its last spread position, then ACTION_UP ends the gesture for
        // pointer 0.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -200, -200, 500, 500));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -200, -200));
        assertTrue(image.attacher.isZoomed());
        // while zoomed the pager leaves the drag to the picture
        assertEquals(false, viewer.viewPager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
        assertEquals(false, viewer.isFinishing());

        // A plain tap, a down and an up at one point, finishes the viewer even while the picture
        // is zoomed.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        assertTrue(viewer.isFinishing());
    }
}
