/*
 * Checks AppUtils.isMainProgress, both with the Robolectric application's context and with two
 * plain strings.
 */
package com.alneto.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void theAppRunsInItsMainProcess() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isMainProgress(context));
        // Only the exact package name is expected to count as the main process; the same name with
        // a :remote suffix is not.
        assertTrue(AppUtils.isMainProgress(context, context.getPackageName()));
        assertFalse(AppUtils.isMainProgress(context, context.getPackageName() + ":remote"));
    }

    @Test
    public void anEmptyProcessNameNeverMatches() {
        // Two empty names are expected not to match, even though they are equal.
        assertFalse(AppUtils.isMainProgress("", ""));
        assertTrue(AppUtils.isMainProgress("com.xz.game.mainapp", "com.xz.game.mainapp"));
    }
}
