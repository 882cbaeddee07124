package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/**
 * Loads pages of content items. There is no content server: a page is pageSize plain items made
 * from the request (channel, page, keywords), handed to onAdLoaded on the main thread.
 */
public class NativeCPUManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CPUAdListener listener;
    private CPUAdRequest request = new CPUAdRequest.Builder().build();
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /** Nothing is waited for, so there is no timeout. */
    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * isShowAd is not read and every item is news; the real manager fetches the page from its
     * content server and can report onAdError, which is never called here.
     */
    public void loadAd(int page, int channelId, boolean isShowAd) {
        final List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            items.add(new ContentItem(listener, request.keyWords, channelId, (page - 1) * pageSize + i + 1));
        }
        main.post(() -> listener.onAdLoaded(items));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String reason, int code);

        void onDisLikeAdClick(int position, String reason);

        void onExitLp();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpCustomEventCallBack(HashMap<String, Object> params, DataPostBackListener listener);
    }

    public interface DataPostBackListener {
    }
}
