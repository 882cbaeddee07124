/*
 * Round-trips every value type through SharedPreUtils.getInstance and checks what removed and
 * absent keys read back as.
 */
package com.alneto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SharedPreUtilsTest {

    @Test
    public void storesReadsAndRemovesValues() {
        SharedPreUtils prefs = SharedPreUtils.getInstance();
        prefs.putString("s", "v");
        prefs.putInt("i", 7);
        prefs.putLong("l", 8L);
        prefs.putBoolean("b", true);
        prefs.putFloat("f", 1.5f);
        prefs.putStringSet("set", Collections.singleton("a"));
        // The written values differ from the getters' defaults of 0 and false, so a failed write
        // cannot pass unseen.
        assertEquals("v", prefs.getString("s"));
        assertEquals(7, prefs.getInt("i", 0));
        assertEquals(8L, prefs.getLong("l", 0));
        assertTrue(prefs.getBoolean("b", false));
        // A delta of 0 works because 1.5 is exact in float.
        assertEquals(1.5f, prefs.getFloat("f", 0), 0);
        assertEquals(Collections.singleton("a"), prefs.getStringSet("set"));

        prefs.remove("s");
        // A removed string reads back as an empty string, not null, and an absent set reads back
        // as an empty set.
        assertEquals("", prefs.getString("s"));
        assertTrue(prefs.getStringSet("missing").isEmpty());
    }
}
