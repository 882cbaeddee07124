/*
 * Starts the server, then visits it as a new user so that user's token has assets; gold() reads
 * that user's coin count from them.
 */
package com.prireto;

import com.alneto.http.ServerSupport;
import com.sydetro.model.UserMgr;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts the stand-in server with a new user, whose token the app sends.
 */
public final class TaskSupport {

    public static StubServer start() throws IOException {
        StubServer server = ServerSupport.start();
        ServerSupport.visit();
        return server;
    }

    public static int gold(StubServer server) {
        return server.assets.get(UserMgr.getIntance().getToken()).get("gold").getAsInt();
    }
}
