package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/** One content item of a loaded page. */
public interface IBasicCPUData {
    /** "news", "video" or "ad". */
    String getType();

    String getTitle();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();

    double getScore();

    String getHotWord();

    String getImage();

    void clickHotItem(View view);

    void onImpression(View view);

    /** A tap on one of clickViews reports CLICK to the callback and opens the item's landing page. */
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    CpuNativeStatusCB callback);

    interface CpuNativeStatusCB {
        void onAdDownloadWindowShow();

        void onPermissionShow();

        void onPermissionClose();

        void onPrivacyClick();

        void onPrivacyLpClose();

        void onNotifyPerformance(String act);

        void onAdStatusChanged(String downloadStatus, int progress);
    }
}
