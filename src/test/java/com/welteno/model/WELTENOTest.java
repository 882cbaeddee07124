package com.welteno.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alneto.http.ServerSupport;
import com.alneto.model.Global;
import com.alneto.utils.NetUtils;
import com.welteno.AdTestSupport;
import com.welteno.http.bean.AdInfo;
import com.welteno.http.bean.EcpmInfo;
import com.welteno.model.data.XZAdData;
import com.welteno.preload.config.EcpmMgr;
import com.welteno.preload.config.RewardAdEcpmGroupMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WELTENOTest {
    private StubServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AdTestSupport.start();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void initSdkLoadsTheAdConfigAndInitAdGroupTheEcpmLayers() {
        AdTestSupport.initSdk(events);
        assertEquals("[finish]", events.toString());
        assertTrue(WELTENO.getInstance().isSdkValid());
        assertEquals("reward_1", WELTENO.getInstance().getRewardPlaceId());
        assertEquals("flow_1", WELTENO.getInstance().getFlowPlaceId());
        AdInfo gromoreReward = new AdInfo();
        gromoreReward.platform = "gromore";
        gromoreReward.ad_slot_id = "gm_reward";
        // the networks learn the user's id, not the session token
        assertEquals(String.valueOf(Global.getUserInfo().getUID()), XZAdData.getInstance().getServerExtra(gromoreReward).get("user_id"));

        WELTENO.getInstance().initAdGroup(AdTestSupport.callback(events));
        AdTestSupport.until(() -> events.size() == 2);
        assertEquals("[finish, finish]", events.toString());
        assertTrue(RewardAdEcpmGroupMgr.getInstance().isInited());
        assertEquals("high", RewardAdEcpmGroupMgr.getInstance().getLevel(60));
    }

    @Test
    public void ecpmConfigIsLoadedAndANetworkErrorReportsThree() {
        NetUtils.INetCallBack callBack = new NetUtils.INetCallBack() {
            public void loadSuccess(String s) { events.add("ok"); }
            public void loadFailed(String s) { events.add("failed " + s); }
        };
        EcpmMgr.getInstance().loadAdEcpmConfig(callBack);
        EcpmInfo info = EcpmMgr.getInstance().getEcpmInfo("gromore", "reward");
        assertEquals(35.5, info.ecpm, 0);
        assertTrue(EcpmMgr.getInstance().isHaveEcpmConfig("gromore", "instl"));

        server.stop();
        EcpmMgr.getInstance().loadAdEcpmConfig(callBack);
        assertEquals("[ok, failed 3]", events.toString());
    }
}
