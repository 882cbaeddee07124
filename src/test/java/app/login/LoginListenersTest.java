/*
 * Calls the login response listeners directly with built protobuf responses. It checks what they
 * write into the shared stores (UserStateStore, PackageListPolicy, ConfigRepository, ServerSync)
 * and which callback or broadcast follows. The LoginCallback appends each call to a string, so the
 * assertions also fix the order of success and failure. Each test runs the EP layer's initialize
 * first.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.device.PackageListPolicy;
import app.device.UserStateStore;
import app.report.tunnel.TunnelTestSupport;
import com.android.volley.VolleyError;
import com.b.w.ep.model.proto.EmpowermentAuth;
import com.b.w.ep.model.proto.Login;
import com.b.w.ep.model.proto.Prelogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginListenersTest {
    /**
     * Collects callback names in call order. JUnit builds a new test object for each method, so
     * every test starts with an empty string.
     */
    private final StringBuilder calls = new StringBuilder();
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess() {
            calls.append("success;");
        }

        @Override
        public void onFailure() {
            calls.append("failure;");
        }
    };

    @Before
    public void setUp() throws Exception {
        TunnelTestSupport.initialize();
    }

    @Test
    public void preLoginStoresTheSessionAndReports() {
        Prelogin.UPreLoginResp resp = Prelogin.UPreLoginResp.newBuilder()
                .setData(Prelogin.UPreLoginRespData.newBuilder().setSid(1700000000L).setAtm(1800000000L).setAtrb("tk").setPridtsw(1))
                .build();
        // A response goes to onSuccess and a Volley error goes to onFailure, each through its own
        // listener. Both reach the same callback, which gives "success;failure;".
        new PreLoginListener(callback).onResponse(resp);
        new PreLoginListener(callback).onErrorResponse(new VolleyError());

        // sid, atm and atrb land in last time, expire time and token, and pridtsw becomes the
        // package-list policy value.
        assertEquals(1700000000L, UserStateStore.INSTANCE.getLastTime());
        assertEquals(1800000000L, UserStateStore.INSTANCE.getExpireTime());
        assertEquals("tk", UserStateStore.INSTANCE.getToken());
        assertEquals(1, PackageListPolicy.INSTANCE.getValue());
        assertEquals("success;failure;", calls.toString());
    }

    @Test
    public void empowerAuthStoresTheGrantAndTellsTheApp() {
        // Zeroed first, so the later value of 42 can only come from this response's sid.
        UserStateStore.INSTANCE.setLastTime(0);
        EmpowermentAuth.EmpowerAuthResp resp = EmpowermentAuth.EmpowerAuthResp.newBuilder().setCode(0)
                .setData(EmpowermentAuth.EmpowerAuthRespData.newBuilder().setSid(42).setCfg("{\"ad\":1}")
                        .setUgs(Login.ULoginRespData.UserGroup.NORMAL_ATRB))
                .build();
        new EmpowerAuthListener().onResponse(resp);

        assertEquals(42, UserStateStore.INSTANCE.getLastTime());
        assertEquals("{\"ad\":1}", ConfigRepository.INSTANCE.getConfig());
        // Checks only that a sync time was recorded, not its value.
        assertTrue(ServerSync.INSTANCE.getLastSyncMillis() > 0);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The action suffix and extra key are hidden strings, so both decode to "".
        Intent group = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName(), group.getAction());
        assertTrue(group.getBooleanExtra("", false));
    }
}
