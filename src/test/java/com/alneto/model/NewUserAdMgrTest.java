/*
 * Checks NewUserAdMgr's new-user rules against a config of 2 days and 2 plays a day, and that the
 * day list it keeps is written to the shared-preferences file. Before each test, reflection clears
 * the SharedPreUtils field sInstance and ConfigMgr is given that config.
 */
package com.alneto.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.NewUserAd;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NewUserAdMgrTest {
    /**
     * Preference key under which the second test seeds the counted days; the test only works while
     * it matches the key NewUserAdMgr reads.
     */
    private static final String DAYS = "day_count_for_new_user_v2";
    /**
     * JUnit builds a new instance per test, so this is the date when that test starts, in the
     * format Utils.getCurrentDate gives.
     */
    private final String today = Utils.getCurrentDate();

    @Before
    public void config() {
        // Drops the cached SharedPreUtils instance so this test does not reuse the previous test's
        // object.
        ReflectionHelpers.setStaticField(SharedPreUtils.class, "sInstance", null);
        ConfigBean bean = new ConfigBean();
        bean.new_user_ad = new NewUserAd();
        // With day_count 2 and playad_count 2, the second checkPlayNewIdForDay below is the one
        // that ends new-user status.
        bean.new_user_ad.day_count = 2;
        bean.new_user_ad.playad_count = 2;
        ConfigMgr.getInstance().initConfig(bean);
    }

    @Test
    public void aNewUserPlaysUpToTheDailyCount() {
        NewUserAdMgr.checkDayCout();
        assertTrue(NewUserAdMgr.isNewUser());
        NewUserAdMgr.checkPlayNewIdForDay();
        assertTrue(NewUserAdMgr.isNewUser());
        // This second play reaches playad_count 2, so isNewUser turns false.
        NewUserAdMgr.checkPlayNewIdForDay();
        assertFalse(NewUserAdMgr.isNewUser());
    }

    @Test
    public void aNewDayIsCountedAndKeptOnDisk() throws Exception {
        // Two earlier days plus today, which checkDayCout adds, make three days, more than
        // day_count 2, so isNewUserDays is false.
        SharedPreUtils.getInstance().putStringSet(DAYS, new HashSet<>(Arrays.asList("2000-01-01", "2000-01-02")));
        NewUserAdMgr.checkDayCout();
        assertFalse(NewUserAdMgr.isNewUserDays());
        // Reading the XML file under the data dir's shared_prefs folder shows that today was
        // written to disk and not only kept in memory.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/" + SharedPreUtils.SHARED_NAME + ".xml");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(today));
    }
}
