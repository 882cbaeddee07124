/*
 * Loads the client config and the global config from StubServer through ConfigMgr, then drops the
 * singleton so that a new manager has to read the stored copy. The checks therefore cover both the
 * download and the storing and reading back of each config.
 */
package com.alneto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alneto.http.ServerSupport;
import com.alneto.utils.NetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigMgrTest {
    private StubServer server;
    private final List<String> results = new ArrayList<>();
    /**
     * Records each outcome, with the message on failure, so "[ok]" shows exactly one success and
     * no failure.
     */
    private final NetUtils.INetCallBack callBack = new NetUtils.INetCallBack() {
        public void loadSuccess(String s) { results.add("ok"); }
        public void loadFailed(String s) { results.add("failed " + s); }
    };

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void clientConfIsStoredAndReadBack() {
        ConfigMgr.getInstance().loadConfig(callBack);
        ConfigMgr.sInstance = null; // a fresh manager reads what was stored
        assertEquals("[ok]", results.toString());
        // The value 30, the notify title and the count of 3 are what StubServer's client config
        // serves, read here from the stored copy.
        assertEquals(30, ConfigMgr.getInstance().getConfigBean().restart_app_time);
        assertEquals("Rewards waiting", ConfigMgr.getInstance().getNotifyTitle());
        assertEquals(3, ConfigMgr.getInstance().getAppInstalTaskCount());
    }

    @Test
    public void globalConfIsStoredAndReadBack() {
        ConfigMgr.getInstance().loadGlobalConfig(callBack);
        ConfigMgr.sInstance = null;
        assertEquals("[ok]", results.toString());
        assertNotNull(ConfigMgr.getInstance().getGlobalConfig());
        assertEquals(0, ConfigMgr.getInstance().getGlobalConfig().is_bind_wx);
    }
}
