// Stand-in for the closed Tencent EP Shark channel (JCE requests picked by command id).
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkService {
    void sendShark(int cmdId, JceStruct req, JceStruct rspTemplate, int flag, ISharkCallBack callBack);

    String getGuid();
}
