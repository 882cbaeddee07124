/*
 * Opens the new red packet dialog the way its bubble does, through the task manager, and checks
 * both ways to claim it against the user's assets on the server. The plain claim pays coins only.
 * The video claim, once the reward video is marked ready and its time has passed, pays more coins
 * and one coupon.
 */
package com.prireto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alneto.http.ServerSupport;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.ITaskLoadCall;
import com.alneto.model.Global;
import com.prireto.hongbao.reward.RewardDialogNew;
import com.prireto.main.R;
import com.sydetro.model.UserMgr;
import com.welteno.AdTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RewardModelTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TaskSupport.start();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    /** The red packet's dialog as its bubble opens it, idle once its detail has loaded. */
    private RewardDialogNew openRedPacket(int taskId) {
        // The item must arrive before get(0) below. A load that answers later, or fails, leaves
        // the list empty and get(0) throws.
        List<TaskItem> loaded = new ArrayList<>();
        Global.getTaskMgr().getTaskItemById(taskId, new ITaskLoadCall() {
            public void success(TaskItem item) { loaded.add(item); }
            public void loadFaild(String msg) { }
        });
        Global.getTaskMgr().showHongbaoOrJinBiDialog(loaded.get(0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other screens may be started first and are skipped until the dialog's intent comes up.
        // If it never does, the next intent is null and the loop throws.
        while (!RewardDialogNew.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        RewardDialogNew dialog = Robolectric.buildActivity(RewardDialogNew.class, started).setup().get();
        // Runs the queued main-thread work so that the detail has loaded when the dialog is
        // returned.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theNewRedPacketPaysThePlainOrTheVideoClaimOfItsDetail() throws Exception {
        // A foreground activity for the task manager to start screens from.
        Robolectric.buildActivity(Activity.class).setup();
        RewardDialogNew plain = openRedPacket(3);
        plain.findViewById(R.id.tv_hongbao_normal).performClick();
        // The plain claim on task 3 pays 60 coins and no coupon.
        assertEquals(60, TaskSupport.gold(server));
        assertEquals(0, server.assets.get(UserMgr.getIntance().getToken()).get("coupon").getAsInt());

        // the video claim plays the preloaded reward video to its end
        AdTestSupport.rewardVideoReady();
        openRedPacket(3).findViewById(R.id.btn_area).performClick();
        // 16 seconds of play carry the video past its end, which is what triggers the claim.
        AdTestSupport.pass(16);
        // The video claim adds 300 coins and one coupon on top of the first claim's 60.
        assertEquals(60 + 300, TaskSupport.gold(server));
        assertEquals(1, server.assets.get(UserMgr.getIntance().getToken()).get("coupon").getAsInt());
    }
}
