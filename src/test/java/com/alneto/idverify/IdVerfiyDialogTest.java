/*
 * Tests both ID verification screens, IdVerfiyDialog and the IdVerfiyDialogNew activity, against
 * StubServer with a user created in setUp. fill types a name and an ID number, sets the agreement
 * box and presses agree. The result is read from the server's record under the saved token.
 * Without the agreement only the tips view shows. A refused number brings a toast and keeps the
 * activity open, and an accepted one marks the user verified and closes the screen.
 */
package com.alneto.idverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alneto.http.ServerSupport;
import com.alneto.model.Global;
import com.xz.module.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IdVerfiyDialogTest {
    /**
     * The server accepts this number. The other number used below differs only in its last
     * character and is refused.
     */
    private static final String VALID_ID = "11010519491231002X";
    private StubServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        ServerSupport.visit();
        // Saved after visit so that verified() can find this user's record on the server.
        token = Global.getUserInfo().getToken();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    private static void fill(View root, String name, String id, boolean agree) {
        ((EditText) root.findViewById(R.id.uname)).setText(name);
        ((EditText) root.findViewById(R.id.id_card)).setText(id);
        ((CheckBox) root.findViewById(R.id.checkBox)).setChecked(agree);
        root.findViewById(R.id.btn_agree).performClick();
    }

    private int verified() {
        // Reads is_verified from StubServer's own user map, so it shows what the server stored.
        return server.users.get(token).get("is_verified").getAsInt();
    }

    @Test
    public void dialogAsksForTheAgreementThenVerifies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdVerfiyDialog dialog = new IdVerfiyDialog(activity);
        dialog.showDialog(null, "");
        View root = dialog.getWindow().getDecorView();

        fill(root, "Zhang San", VALID_ID, false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tips).getVisibility());
        assertEquals(0, verified());

        fill(root, "Zhang San", VALID_ID, true);
        assertEquals(1, verified());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void activityDialogShowsTheServersRefusalThenFinishesOnSuccess() {
        IdVerfiyDialogNew activity = Robolectric.buildActivity(IdVerfiyDialogNew.class).setup().get();
        View root = activity.getWindow().getDecorView();

        fill(root, "Zhang San", "110105194912310021", true);
        // The refusal toast is shown through the main looper, so the looper is drained before the
        // toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("ID number check failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        fill(root, "Zhang San", VALID_ID, true);
        assertEquals(1, verified());
        assertTrue(activity.isFinishing());
    }
}
