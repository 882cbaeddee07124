/*
 * Handles the shark service's reply to a grouped upload started from MSG_SHARK_UNIFIED_REPORT. On
 * success, and only when both static mobile-upload flags are set, it stores the report time under
 * config key "aq". It then clears both flags, cancels the pending timeout (code 6) and posts the
 * result and task to the handler as code 5.
 */
package app.report.tunnel;

import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;

class AddupSharkCallback implements ISharkCallBack {
    final ReportTunnel.ReportHandler handler;
    final int reportTime;
    final ReportTunnel.ReportTask task;

    AddupSharkCallback(ReportTunnel.ReportHandler handler, int reportTime, ReportTunnel.ReportTask reportTask) {
        this.handler = handler;
        this.reportTime = reportTime;
        this.task = reportTask;
    }

    @Override
    public void onFinish(int seqNo, int cmdId, int retCode, int errorCode, JceStruct rsp) {
        // All three conditions are needed to store the time, because isUploadAllowed reads "aq" to
        // refuse a second off-wifi accumulated upload on the same day.
        if (ReportTunnel.sMobileReportAllowed && ReportTunnel.sAddupListFound && retCode == 0) {
            ConfigStore.getInstance().putInt("aq", reportTime);
        }
        ReportTunnel.sMobileReportAllowed = false;
        ReportTunnel.sAddupListFound = false;
        handler.removeMessages(6); // MSG_CANCEL_DEAD_SHARK
        FeatureLog.i(ReportTunnel.TAG, "MSG_SHARK_UNIFIED_REPORT onFinish retCode:" + retCode);
        Message message = Message.obtain();
        message.what = 5; // MSG_SHARK_CALLBACK
        message.arg1 = retCode;
        message.obj = task;
        handler.sendMessage(message);
    }
}
