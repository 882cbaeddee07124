package com.dravanor.widget.iconbushu;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alneto.http.ServerSupport;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.ITaskMgr;
import com.alneto.model.Global;
import com.alneto.utils.NetUtils;
import com.dravanor.http.bean.StepInfoItemV2;
import com.dravanor.main.R;
import com.sydetro.model.UserMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IconBushuDialogTest {
    private StubServer server;
    private final List<TaskReward> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Ready items shake in an endless loop; with frames held (and animators on, so a shake
        // does not end at once and restart) the looper can go idle.
        ShadowChoreographer.setPaused(true);
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        Robolectric.buildActivity(Activity.class).setup(); // userVisit reads its clipboard
        UserMgr.getIntance().clearToken();
        Global.setUserInfo(UserMgr.getIntance());
        UserMgr.getIntance().userVisit(new NetUtils.INetCallBack() {
            public void loadSuccess(String s) { }
            public void loadFailed(String s) { }
        });
        Global.setTaskMgr((ITaskMgr) Proxy.newProxyInstance(ITaskMgr.class.getClassLoader(), new Class[]{ITaskMgr.class}, (p, m, a) -> {
            if (m.getName().equals("taskRewardDialog")) shown.add((TaskReward) a[1]);
            return null;
        }));
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void theClaimButtonTakesTheFirstReachedGoal() {
        IconBushuDialog dialog = Robolectric.buildActivity(IconBushuDialog.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((LinearLayout) dialog.findViewById(R.id.line_num_container)).getChildCount()); // 3500

        dialog.findViewById(R.id.iv_btn_iknow).performClick();

        assertEquals(50, server.assets.get(UserMgr.getIntance().getToken()).get("gold").getAsInt());
        assertEquals(50, shown.get(0).getAsset());
        RecyclerView list = dialog.findViewById(R.id.step_list);
        List<StepInfoItemV2> items = ((IconStepListAdapter) list.getAdapter()).getData();
        assertEquals(2, items.get(0).status);
        assertEquals(1, items.get(1).status);
    }

    @Test
    public void aGoalClaimedTodayIsReadyAgainTheNextDay() {
        Robolectric.buildActivity(IconBushuDialog.class).setup().get().findViewById(R.id.iv_btn_iknow).performClick();
        server.clock = Clock.offset(server.clock, Duration.ofDays(1));

        IconBushuDialog dialog = Robolectric.buildActivity(IconBushuDialog.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.step_list);
        assertEquals(1, ((IconStepListAdapter) list.getAdapter()).getData().get(0).status);
    }
}
