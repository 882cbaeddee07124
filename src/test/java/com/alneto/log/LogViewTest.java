/*
 * Checks that LogView lists printed lines newest first and, once the tag field has text, shows
 * only lines whose tag matches it regardless of case. Clicking the title clears the list.
 */
package com.alneto.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.xz.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogViewTest {

    @Test
    public void printsFiltersByTagAndClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogView view = new LogView(activity);
        ListView list = view.findViewById(R.id.log_list);
        view.print("net", "one");
        view.print("ad", "two");
        // print posts to the main looper, so the looper is idled before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the later print, so new lines go on top.
        assertEquals(true, ((String) list.getAdapter().getItem(0)).endsWith("ad  two"));

        ((EditText) view.findViewById(R.id.tagInput)).setText("NET");
        view.print("net", "three");
        shadowOf(Looper.getMainLooper()).idle();
        // The two rows are the earlier and the new net lines; the ad line drops out under the tag
        // NET.
        assertEquals(2, list.getAdapter().getCount());

        view.findViewById(R.id.log_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
