/*
 * Forwards the end of a network request to FeatureTunnel's handler: the pending cancel message is
 * removed, then the return code and the task are posted as a message.
 */
package app.report.tunnel;

import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;

class SharkCallback implements ISharkCallBack {
    final FeatureTunnel.FeatureHandler handler;
    final FeatureTunnel.SharkTask task;

    SharkCallback(FeatureTunnel.FeatureHandler handler, FeatureTunnel.SharkTask sharkTask) {
        this.handler = handler;
        this.task = sharkTask;
    }

    @Override
    public void onFinish(int seqNo, int cmdId, int retCode, int errorCode, JceStruct rsp) {
        // 6 and 5 are FeatureTunnel's MSG_CANCEL_SHARK and MSG_SHARK_CALLBACK.
        handler.removeMessages(6); // MSG_CANCEL_SHARK
        // Message.obtain takes a message from the pool, and the handler runs it on its own thread.
        Message message = Message.obtain();
        message.what = 5; // MSG_SHARK_CALLBACK
        message.arg1 = retCode;
        message.obj = task;
        handler.sendMessage(message);
    }
}
