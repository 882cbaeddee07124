/*
 * Shows NoticeCommonDialog in a Robolectric activity and checks its text and buttons. The sure
 * button calls back but leaves the dialog open, while cancel calls back and dismisses it. The
 * shared string records the order of the calls.
 */
package com.alneto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alneto.interfaces.ICallBack;
import com.xz.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeCommonDialogTest {

    @Test
    public void sureKeepsTheDialogAndCancelClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        NoticeCommonDialog dialog = new NoticeCommonDialog(activity);
        dialog.showDialog(new ICallBack() {
            public void sure() { calls.append("sure "); }
            public void cancel() { calls.append("cancel"); }
        }, "content");
        // showDialog puts its second argument into the content text view.
        assertEquals("content", ((TextView) dialog.findViewById(R.id.tv_notice_content)).getText().toString());

        dialog.findViewById(R.id.btn_notice_sure).performClick();
        // The dialog is still showing after sure, so closing it is left to the caller.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_notice_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("sure cancel", calls.toString());
    }
}
