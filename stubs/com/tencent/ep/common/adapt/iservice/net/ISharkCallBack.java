// Stand-in for the closed Tencent EP Shark channel: the reply to one sendShark.
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallBack {
    void onFinish(int seqNo, int cmdId, int retCode, int errorCode, JceStruct rsp);
}
