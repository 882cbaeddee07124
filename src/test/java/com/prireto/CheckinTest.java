/*
 * Opens the check-in dialog against a server with a new user and checks its two states. The first
 * is before the day's coins are earned; the second is after a video task pays them and the
 * check-in is claimed. The day list is measured and laid out by hand so that its view holders
 * exist for the checks.
 */
package com.prireto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneto.http.ServerSupport;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.Global;
import com.prireto.main.R;
import com.prireto.widget.checkin.CheckinDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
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
    public void checkingInNeedsTheDaysCoinsThenPaysTheDaysReward() {
        CheckinDialog dialog = Robolectric.buildActivity(CheckinDialog.class).setup().get();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_qiandao_bt).getVisibility()); // 0 of 300 coins
        RecyclerView days = dialog.findViewById(R.id.checkin_list);
        // A RecyclerView binds no holders until it is measured and laid out; this gives it room
        // for the first days.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 500);
        assertFalse(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zuigao_title).isShown());
        days.scrollToPosition(6); // the red packet day
        days.measure(0, 0);
        // Laid out again so that position 6 has a bound holder after the scroll.
        days.layout(0, 0, 1080, 500);
        TextView redPacket = days.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_zuigao_title);
        // A hidden title compares as an empty string, so the assertion fails rather than reading
        // text the user cannot see.
        assertEquals("最高0.3元", redPacket.isShown() ? redPacket.getText().toString() : "");

        TaskItem video = new TaskItem();
        video.task_id = 5;
        Global.getTaskMgr().taskRewardForResult(video, null, null); // +300 coins today
        dialog.findViewById(R.id.iv_may_qiandao_bt).performClick();

        // The 300 coins from the video plus 100 for the day's check-in.
        assertEquals(300 + 100, TaskSupport.gold(server));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_qiandao_bt_tomorrow).getVisibility());
    }
}
