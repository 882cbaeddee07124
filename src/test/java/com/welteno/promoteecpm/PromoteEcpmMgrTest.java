package com.welteno.promoteecpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alneto.http.ServerSupport;
import com.google.gson.JsonObject;
import com.welteno.AdTestSupport;
import com.welteno.model.R;
import com.welteno.preload.RewardAdMgr;
import com.welteno.promoteecpm.widget.PromoteCommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PromoteEcpmMgrTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.start(false);
        AdTestSupport.initSdk(new ArrayList<>());
        activity = AdTestSupport.mainActivity();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    private JsonObject asset() {
        return server.assets.get(AdTestSupport.TOKEN);
    }

    @Test
    public void theTaskDialogRunsAVideoThatPaysTheAbortRewardThenTheRewardIsClaimed() {
        JsonObject reward = new JsonObject();
        reward.addProperty("gold", 0);
        reward.addProperty("coupon", 2);
        server.ad.seed.getAsJsonObject("promote_ecpm").add("reward", reward);
        RewardAdMgr.getInstance().loadAd(activity);
        AdTestSupport.until(() -> RewardAdMgr.getInstance().isReady());

        PromoteEcpmMgr.getInstance().showDialogForClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromoteCommonDialog);
        // no gold in the reward: its area is hidden (it was never bound)
        assertEquals(View.GONE, dialog.findViewById(R.id.gold_area).getVisibility());

        dialog.findViewById(R.id.btn_watch_ad).performClick();
        AdTestSupport.until(() -> asset() != null && asset().get("gold").getAsInt() == 50);
        assertEquals(50, asset().get("gold").getAsInt());

        PromoteEcpmMgr.getInstance().getReward();
        assertEquals(2, asset().get("coupon").getAsInt());
    }
}
