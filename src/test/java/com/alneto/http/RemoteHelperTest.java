/*
 * Sends an H5 request through Global.getRemoteApi to a StubServer route that echoes the request
 * body back. The test reads the raw reply in NetBean.data and finds its own payload under data,
 * next to the common device parameters the client adds.
 */
package com.alneto.http;

import static org.junit.Assert.assertEquals;

import com.alneto.http.bean.NetBean;
import com.alneto.model.Global;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteHelperTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    @Test
    public void anH5RequestGoesToItsRouteWithCommonParamsAndComesBackRaw() {
        // The route answers with the request body, so the reply shows exactly what the client
        // sent.
        server.route("/flg/echo", c -> StubServer.ok(c.body));
        JsonObject page = new JsonObject();
        page.addProperty("level", 3);
        NetBean answer = Global.getRemoteApi().commonH5Request("gate_way_api", "flg/echo", page).blockingGet();
        JsonObject raw = com.google.gson.JsonParser.parseString(answer.data).getAsJsonObject();
        assertEquals(0, raw.get("code").getAsInt());
        assertEquals(3, raw.getAsJsonObject("data").get("level").getAsInt());
        assertEquals(Global.getApp().getVersionCode(), raw.getAsJsonObject("data").getAsJsonObject("device").get("version_code").getAsInt());
    }
}
