/*
 * Tests the pay tab fragment against a stub server. setUp starts the server and records a visit.
 * It then registers an asset record of 20000 gold and 0 coupons under the current user's token,
 * and adds the fragment to a bare FragmentActivity. Each test drives the fragment through its
 * views: a PayListRefreshEvent on RxBus loads the option list, and choosing an option and pressing
 * the pay button withdraws. The server changes this same asset object, so tests read its gold
 * directly to see what a withdrawal cost. The record and settings buttons only queue intents, so
 * those screens are built by hand from the next started intent.
 */
package com.valrevel.widget.bushu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alneto.events.PayListRefreshEvent;
import com.alneto.http.ServerSupport;
import com.alneto.utils.RxBus;
import com.google.gson.JsonObject;
import com.sydetro.model.UserMgr;
import com.valrevel.ValreVel;
import com.valrevel.http.packages.ValreVelStartC2S;
import com.valrevel.main.R;
import com.valrevel.widget.record.PayRecordDialog;
import com.valrevel.widget.setttings.SettingsDialog;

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
public class TabBushuPayFragmentTest {
    private StubServer server;
    private FragmentActivity activity;
    private JsonObject asset;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        ServerSupport.visit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        asset = new JsonObject();
        asset.addProperty("gold", 20000);
        asset.addProperty("coupon", 0);
        // The record is keyed by the token UserMgr holds at this point, after visit(), and is
        // registered before the fragment is added.
        server.assets.put(UserMgr.getIntance().getToken(), asset);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabBushuPayFragment()).commitNow();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void theListLoadsOnRefreshAndAWithdrawSpendsTheCoins() {
        // The refresh event starts the load. Idling the main looper lets the results reach the
        // adapter before its items are counted.
        RxBus.getInstance().post(new PayListRefreshEvent());
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.pay_list_1);
        // The stub offers exactly two options.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_pay).performClick();

        // Tracing the cost: 20000 before, minus the option at position 1, leaves 10000. So that
        // option costs 10000, and the gold view shows the same value as text.
        assertEquals(10000, asset.get("gold").getAsInt());
        assertEquals("10000", ((TextView) activity.findViewById(R.id.tv_gold)).getText().toString());
    }

    @Test
    public void anOptionLeftOnceIsRefusedAfterItsWithdrawal() {
        RxBus.getInstance().post(new PayListRefreshEvent());
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.pay_list_1);
        TextView tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tag_info);
        // Before any withdrawal, the first option's tag reports one use left.
        assertEquals("剩余 1 次", tag.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();

        // 20000 - 17000 gives 3000 as the first option's cost.
        assertEquals(17000, asset.get("gold").getAsInt());
        tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tag_info);
        assertEquals("剩余 0 次", tag.getText().toString());
        // A direct request for item 1, the option just used up, returns code 2 and leaves the gold
        // untouched. The refusal is therefore made by the server, not only by the UI.
        assertEquals(2, ValreVel.getRemoteApi().payStart(start(1)).blockingGet().code);
        assertEquals(17000, asset.get("gold").getAsInt());
    }

    /**
     * Builds a withdrawal request for the given item with type_id 1, as the tests send it straight
     * to the remote API.
     */
    private static ValreVelStartC2S start(int itemId) {
        ValreVelStartC2S start = new ValreVelStartC2S();
        start.item_id = itemId;
        start.type_id = 1;
        return start;
    }

    @Test
    public void theRecordListsTheWithdrawals() {
        // One withdrawal is made directly through the API before the record opens, so the record
        // must list exactly one entry.
        ValreVel.getRemoteApi().payStart(start(1)).blockingGet();

        activity.findViewById(R.id.btn_tixian_record).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The click only records the started intent; the dialog activity is built from that intent
        // and then idled so its list can load.
        PayRecordDialog record = (PayRecordDialog) Robolectric.buildActivity(PayRecordDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = record.findViewById(R.id.record_list);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_record_desc);
        assertEquals("WeChat", desc.getText().toString());
    }

    @Test
    public void theSettingsShowTheAppVersion() {
        activity.findViewById(R.id.btn_goto_settings).performClick();
        SettingsDialog settings = (SettingsDialog) Robolectric.buildActivity(SettingsDialog.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
    }
}
