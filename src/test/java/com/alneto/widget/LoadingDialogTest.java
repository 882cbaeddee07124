/*
 * Checks the LoadingDialog singleton: only one dialog is up at a time, the timeout callback runs
 * on the main looper and closes the dialog, and hide cancels it. idleFor moves the main looper's
 * clock forward, so the timeouts fire without real waiting.
 */
package com.alneto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.xz.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsOneDialogAndTimesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count calls; the count must end at exactly one.
        int[] timeouts = {0};
        LoadingDialog.getInstance().showByNoticeText(activity, "wait", 1000, () -> timeouts[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("wait", ((TextView) dialog.findViewById(R.id.notice_text)).getText().toString());

        // A second show while the first is up is expected to reuse the same dialog rather than
        // open another.
        LoadingDialog.getInstance().showAdLoading(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Advancing 1000 ms reaches the timeout given above, which runs the callback and closes
        // the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, timeouts[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hideCancelsTheTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] timeouts = {0};
        LoadingDialog.getInstance().showAdLoading(activity, 1000, () -> timeouts[0]++);
        LoadingDialog.getInstance().hide();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Twice the timeout passes, so a callback left in place after hide would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, timeouts[0]);
    }
}
