package com.welteno.cpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alneto.http.ServerSupport;
import com.welteno.AdTestSupport;
import com.welteno.cpd.ui.CbdCommonDialog;
import com.welteno.model.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CbdMgrTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.start(false);
        AdTestSupport.initSdk(new ArrayList<>());
        AdTestSupport.mainActivity();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void theTaskListOpensTheAdTaskAndItsRewardIsPaid() {
        CbdMgr.getInstance().showForCbdTaskGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CbdCommonDialog);
        assertEquals("Try a game", ((TextView) dialog.findViewById(R.id.tv_cbd_title)).getText().toString());
        assertEquals("+300", ((TextView) dialog.findViewById(R.id.tv_cbd_gold)).getText().toString());

        CbdAppBean task = new CbdAppBean();
        task.platform = "cbd";
        task.package_name = "com.example.cpdgame";
        CbdMgr.getInstance().rewardCbd(task);
        assertEquals(300, server.assets.get(AdTestSupport.TOKEN).get("gold").getAsInt());
    }
}
