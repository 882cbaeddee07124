/*
 * Tests TabBushuHomeFragment against the test server: the iv_bt_jinbi button claims the coin task,
 * and the step list shows a goal's reward. Setup starts the server, pauses frames and sets the
 * animator scale so the looping animations let the looper go idle, builds a host activity, clears
 * the fragment's singleton and runs ServerSupport.visit. Each test adds the fragment with
 * commitNow and idles the main looper before it checks anything.
 */
package com.dravanor.widget;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alneto.http.ServerSupport;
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
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabBushuHomeFragmentTest {
    private StubServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // The tab's shakes and clouds loop forever; with frames held (and animators on, so a
        // shake does not end at once and restart) the looper can go idle.
        ShadowChoreographer.setPaused(true);
        // setDurationScale is a hidden static method, so it is called by reflection; a scale of 1
        // keeps animators running at their full length.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReflectionHelpers.setStaticField(TabBushuHomeFragment.class, "instance", null); // the tab is a singleton
        ServerSupport.visit();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void theCoinButtonClaimsTheCoinTaskOnceItsCountdownIsOver() {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TabBushuHomeFragment.getInstance()).commitNow();
        // Runs the main-thread work posted while the fragment loads, so its data is on screen
        // before the click.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.iv_bt_jinbi).performClick();
        ShadowLooper.idleMainLooper();

        // The server's asset map is keyed by the user's token; 300 gold is what the coin task is
        // expected to pay.
        assertEquals(300, server.assets.get(UserMgr.getIntance().getToken()).get("gold").getAsInt());
    }

    @Test
    public void aCouponGoalShowsItsCoupons() {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TabBushuHomeFragment.getInstance()).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView steps = activity.findViewById(R.id.step_list);
        // RecyclerView binds no rows until it is measured and laid out, so this manual 1080 by 300
        // layout is what makes position 1 exist.
        steps.measure(0, 0);
        steps.layout(0, 0, 1080, 300);
        // The row at position 1 is expected to show 20 in tv_gold.
        assertEquals("20", ((TextView) steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_gold)).getText().toString());
    }
}
