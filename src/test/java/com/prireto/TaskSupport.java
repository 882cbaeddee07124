package com.prireto;

import com.alneto.http.ServerSupport;
import com.alneto.interfaces.IUserInfo;
import com.alneto.model.Global;
import com.google.gson.JsonObject;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts the stand-in server with one known user whose token the app sends.
 */
public final class TaskSupport {

    public static StubServer start() throws IOException {
        StubServer server = ServerSupport.start();
        JsonObject user = server.seed.getAsJsonObject("user").deepCopy();
        user.addProperty("uid", 1);
        user.addProperty("token", "t1");
        server.users.put("t1", user);
        Global.setUserInfo(ServerSupport.proxy(IUserInfo.class, "getToken", "t1"));
        return server;
    }

    public static int gold(StubServer server) {
        return server.assets.get("t1").get("gold").getAsInt();
    }
}
