// Stand-in for the closed Tencent EP Shark channel. There is no Shark server here: each request is
// kept in order with its callback, and whoever plays the server answers it with reply(retCode).
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SharkChannel implements ISharkService {
    private final String guid = UUID.randomUUID().toString();
    private int seqNo;
    public final List<Request> requests = new ArrayList<>();

    @Override
    public synchronized void sendShark(int cmdId, JceStruct req, JceStruct rspTemplate, int flag, ISharkCallBack callBack) {
        requests.add(new Request(++seqNo, cmdId, req, callBack));
    }

    @Override
    public String getGuid() {
        return guid;
    }

    public static class Request {
        public final int seqNo;
        public final int cmdId;
        public final JceStruct req;
        final ISharkCallBack callBack;

        Request(int seqNo, int cmdId, JceStruct req, ISharkCallBack callBack) {
            this.seqNo = seqNo;
            this.cmdId = cmdId;
            this.req = req;
            this.callBack = callBack;
        }

        public void reply(int retCode) {
            callBack.onFinish(seqNo, cmdId, retCode, 0, null);
        }
    }
}
