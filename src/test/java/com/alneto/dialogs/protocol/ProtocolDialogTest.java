/*
 * Shows ProtocolDialog and checks its two clickable links and its agree and refuse buttons. Each
 * link starts ProtocalActivity with a type extra, the user page first and the privacy page second.
 * Agree calls sure and keeps the dialog open; refuse calls cancel and closes it.
 */
package com.alneto.dialogs.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alneto.interfaces.ICallBack;
import com.xz.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

    @Test
    public void agreeRefuseAndTheLinksToBothPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        ProtocolDialog dialog = new ProtocolDialog(activity);
        // Set directly on the field before show, so the button clicks below find it.
        dialog.callBack = new ICallBack() {
            public void sure() { calls.append("sure "); }
            public void cancel() { calls.append("cancel"); }
        };
        dialog.show();

        TextView content = dialog.findViewById(R.id.tv_protocol_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] types = {ProtocalActivity.TYPE_USER, ProtocalActivity.TYPE_PRIVACY};
        // Each click has to start one activity, read back with getNextStartedActivity, so the
        // intent checked is the one this link started.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProtocalActivity.class.getName(), page.getComponent().getClassName());
            // The default of 0 would show up here if the type extra were missing.
            assertEquals(types[i], page.getIntExtra("type", 0));
        }

        dialog.findViewById(R.id.btn_protocol_agree).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_protocol_refuse).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("sure cancel", calls.toString());
    }
}
