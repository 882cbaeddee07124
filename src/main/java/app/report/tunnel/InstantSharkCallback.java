/*
 * Handles the shark service's reply to a single-reportId upload. It cancels the pending timeout
 * message (code 6), then posts code 5 carrying the return code in arg1 and the ReportTask, so the
 * handler thread does the database work.
 */
package app.report.tunnel;

import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;

class InstantSharkCallback implements ISharkCallBack {
    final ReportTunnel.ReportHandler handler;
    final ReportTunnel.ReportTask task;

    InstantSharkCallback(ReportTunnel.ReportHandler handler, ReportTunnel.ReportTask reportTask) {
        this.handler = handler;
        this.task = reportTask;
    }

    @Override
    public void onFinish(int seqNo, int cmdId, int retCode, int errorCode, JceStruct rsp) {
        handler.removeMessages(6); // MSG_CANCEL_DEAD_SHARK
        Message message = Message.obtain();
        message.what = 5; // MSG_SHARK_CALLBACK
        message.arg1 = retCode;
        message.obj = task;
        handler.sendMessage(message);
    }
}
