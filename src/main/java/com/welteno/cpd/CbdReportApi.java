/*
 * Sends a CPD task's tracking pings at each stage, from click through download and install to
 * active and stay. Each stage method picks the bean's URL list for that stage and passes it to
 * report. report sends a GET to every URL at once on one shared OkHttp client. Only active and
 * stay take a callback; the other stages send their pings and only log failures.
 */
package com.welteno.cpd;

import com.alneto.utils.NetUtils;
import com.welteno.model.WELTENO;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls a CPD task's tracking URLs (the lists in CbdAppBean) at each step of the task.
 */
public class CbdReportApi {
    private static final String TAG = "CbdReportApi";
    /**
     * One instance shared by all callers, created when the class loads.
     */
    public static final CbdReportApi instance = new CbdReportApi();
    private final OkHttpClient client = new OkHttpClient();

    public void click(CbdAppBean bean) {
        report(bean.click_url, null);
    }

    public void downStart(CbdAppBean bean) {
        report(bean.download_start_url, null);
    }

    public void downEnd(CbdAppBean bean) {
        report(bean.download_finish_url, null);
    }

    public void installStart(CbdAppBean bean) {
        report(bean.install_start_url, null);
    }

    public void installEnd(CbdAppBean bean) {
        report(bean.install_finish_url, null);
    }

    public void active(CbdAppBean bean, NetUtils.INetCallBack callBack) {
        report(bean.active_url, callBack);
    }

    public void stay(CbdAppBean bean, NetUtils.INetCallBack callBack) {
        report(bean.stay_url, callBack);
    }

    /**
     * GETs every URL; callBack hears once, after the last one answered (loadFailed if any
     * failed). With no URL it succeeds at once.
     */
    private void report(List<String> urls, NetUtils.INetCallBack callBack) {
        if (urls == null || urls.isEmpty()) {
            if (callBack != null) {
                callBack.loadSuccess("");
            }
            return;
        }
        // One-element arrays let the inner callbacks change these values; every request from this
        // call shares them.
        int[] left = {urls.size()};
        boolean[] failed = {false};
        for (String url : urls) {
            // Calls are queued on the client's dispatcher, so the callbacks run on its threads,
            // not the caller's.
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WELTENO.e(TAG, url + ":" + e.getMessage());
                    done(true);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    boolean ok = response.isSuccessful();
                    // Closed at once because only the status matters, which frees the connection.
                    response.close();
                    done(!ok);
                }

                private void done(boolean fail) {
                    // Both values change under the lock on left, since callbacks for different
                    // URLs can run at the same time. Example: with three URLs and one failing,
                    // left goes 3, 2, 1, 0, and only the call that reaches 0 goes on to report
                    // loadFailed.
                    synchronized (left) {
                        failed[0] |= fail;
                        left[0]--;
                        // Without a callback the count still runs down, but nothing else happens.
                        if (left[0] > 0 || callBack == null) {
                            return;
                        }
                    }
                    if (failed[0]) {
                        callBack.loadFailed("report failed");
                    } else {
                        callBack.loadSuccess("");
                    }
                }
            });
        }
    }
}
