/*
 * Sends ad statistics to a remote endpoint and passes events on to an optional ITalkData reporter.
 * log wraps one action and message pair into a single "ad_stat" ActionStatBean and hands it to
 * sendLog. sendLog sends it as an ActionStatC2S through Global.getRemoteApi() and logs whether the
 * send worked.
 */
package com.welteno.api;

import com.alneto.http.bean.ActionStatBean;
import com.alneto.http.packages.ActionStatC2S;
import com.alneto.interfaces.ITalkData;
import com.alneto.model.Global;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.welteno.model.WELTENO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XZApiLog {
    private static final String TAG = "XZApiLog";

    public static void log(String action, String message) {
        Map<String, Object> opts = new HashMap<>();
        // The action name becomes the key in opts, so each call carries exactly one entry, with
        // message as its value.
        opts.put(action, message);

        //广告统计
        List<ActionStatBean> logs = new ArrayList<>();
        ActionStatBean log = new ActionStatBean();
        log.action = "ad_stat";
        log.time = System.currentTimeMillis();
        log.opts = opts;

        logs.add(log);
        sendLog("ad", logs);
    }

    private static void sendLog(String api, List<ActionStatBean> logs) {
        // A null or empty list sends nothing.
        if (logs == null) {
            return;
        }
        if (logs.size() == 0) {
            return;
        }
        // A separate list goes into the request, so clearing logs in the success callback leaves
        // sendLog.events untouched.
        List<ActionStatBean> logList = new ArrayList<>();
        logList.addAll(logs);

        ActionStatC2S sendLog = new ActionStatC2S();
        sendLog.events = logList;
        sendLog.page = api;
        sendLog.action_type = "page";
        Global.getRemoteApi().actionLog(sendLog)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(action -> {
                    // logs.get(0) runs before clear, so the first entry is still there to read.
                    WELTENO.i(TAG, api + ":" + logs.get(0).action + "---统计成功");
                    logs.clear();
                }, err -> {
                    if (WELTENO.isDebug()) {
                        ToastUtils.show("sendLog上报统计报错");
                    }
                    WELTENO.e(TAG, err.toString() + "---统计报错");
                    // The error path does not clear logs, so get(0) still finds the entry that
                    // sendLog required to exist.
                    WELTENO.e(TAG, api + ":" + logs.get(0).action + "---统计报错");
                });
    }

    public static void sendTalkData(String evenId, Map params) {
        ITalkData talkData = Global.talkData();
        // With no reporter registered, the event is dropped without notice.
        if (null != talkData) {
            talkData.reportAppLog(evenId, params);
        }
    }
}
