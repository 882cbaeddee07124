/*
 * Tests UserMgr against a stub server started by ServerSupport, with a throwaway activity whose
 * clipboard the invite binding reads. Each test starts from a cleared token and registers the same
 * UserMgr singleton in Global, then calls its visit, login, logout or asset methods. The shared
 * callBack writes "ok" or "failed " plus the error into results, so a test checks the outcome as
 * one list string.
 */
package com.sydetro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alneto.events.LoginSuccessEvent;
import com.alneto.events.UserAssetChangedEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.events.WXLoginEvent;
import com.alneto.http.ServerSupport;
import com.alneto.http.packages.BwRewardC2S;
import com.alneto.http.packages.NewUserC2S;
import com.alneto.model.Global;
import com.alneto.utils.NetUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserMgrTest {
    private StubServer server;
    private UserMgr userMgr;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final NetUtils.INetCallBack callBack = new NetUtils.INetCallBack() {
        public void loadSuccess(String s) { results.add("ok"); }
        public void loadFailed(String s) { results.add("failed " + s); }
    };

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get(); // inviteBind reads its clipboard
        userMgr = UserMgr.getIntance();
        // Clearing the token means each visit makes the server create a new user.
        userMgr.clearToken();
        Global.setUserInfo(userMgr);
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void visitCreatesTheUserThenBindsTheCopiedInvite() {
        // A second user is created straight through the remote API only to get an invite code,
        // which is placed on the clipboard for the visit to find.
        String inviteCode = Global.getRemoteApi().newUserC2S(new NewUserC2S()).blockingGet().data.invite_code;
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", inviteCode));

        userMgr.userVisit(callBack);

        assertEquals("[ok]", results.toString());
        // The visiting user's server record gains invited_by, and INVITE_KEY is stored as 1.
        assertTrue(server.users.get(userMgr.getToken()).has("invited_by"));
        assertEquals(1, SharedPreUtils.getInstance().getInt(UserMgr.INVITE_KEY, 0));
    }

    @Test
    public void aVisitRefusedByTheServerReachesLoadFailedWithItsCode() {
        // The failing route's code 7 reaches loadFailed as the string "7".
        server.route("/user/visit", c -> StubServer.fail(7, "closed"));
        userMgr.userVisit(callBack);
        assertEquals("[failed 7]", results.toString());
    }

    @Test
    public void assetRefreshPostsTheNewAssets() {
        userMgr.userVisit(callBack);
        // The reward call changes the user's assets on the server; initGlobalEvent then subscribes
        // UserMgr to refresh events, so the refresh below fetches the new amount, 100.
        Global.getRemoteApi().bwReward(new BwRewardC2S()).blockingGet();
        userMgr.initGlobalEvent();
        List<Integer> gold = new ArrayList<>();
        RxBus.getInstance().toObservable(UserAssetChangedEvent.class).subscribe(e -> gold.add(e.data.getGold()));

        RxBus.getInstance().post(new UserAssetRefreshEvent());

        assertEquals(100, (int) gold.get(0));
        assertEquals(100, userMgr.getUserAssetBean().getGold());
    }

    @Test
    public void logoutUnbindsWeChatAndRemovalDeletesTheAccount() {
        userMgr.userVisit(callBack);
        WXLoginEvent wx = new WXLoginEvent();
        wx.state = "login";
        wx.code = "wx-code";
        userMgr.loginByCodeToServer(wx);
        assertTrue(userMgr.isLogin());
        List<String> handlers = new ArrayList<>();
        // The listener is added after the login, so it hears only the logout and removal events,
        // each carrying the handler string passed in.
        RxBus.getInstance().toObservable(LoginSuccessEvent.class).subscribe(e -> handlers.add(e.handler));
        // The token is kept before logout, since the last assertion needs the server-side key
        // after the manager has dropped the user.
        String token = userMgr.getToken();

        userMgr.logout("out");
        assertFalse(userMgr.isLogin());
        userMgr.removeAccount("gone");

        assertEquals("[out, gone]", handlers.toString());
        assertNull(userMgr.getUserInfo());
        assertFalse(server.users.containsKey(token));
    }
}
