package com.prireto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alneto.http.ServerSupport;
import com.alneto.http.bean.TaskItem;
import com.prireto.hongbao.RewardModel;
import com.prireto.widget.TaskRewardNoticeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void aWatchedRewardAdPaysTheTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskItem video = new TaskItem();
        video.task_id = 5; // task_reward_type 0: the reward follows the rewarded ad
        RewardModel.getInstance().openAd(video, activity, null);
        ShadowLooper.idleMainLooper();

        assertEquals(300, TaskSupport.gold(server));
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (dialog != null && !TaskRewardNoticeDialog.class.getName().equals(dialog.getComponent().getClassName())) {
            dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(TaskRewardNoticeDialog.class.getName(), dialog.getComponent().getClassName());
    }
}
