/*
 * Binds a video feed item. It hands the item to the CpuVideoView and registers the container with
 * the SDK, with only the title as a click target. On an SDK "CLICK" notification it greys the
 * title, marks the AdData as clicked and sets the reader's read-news task state. Three seconds
 * later it passes the content id to ReaderManager.onNewsJumped with true. TAG and the progress
 * view are inherited from AbstractViewHolder.
 */
package com.nortenex.widget.baidu.holders;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.mobads.sdk.api.CpuVideoView;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.xz.module.lkd.R;
import com.alneto.utils.LogUtils;
import com.nortenex.widget.baidu.usenative.ReaderManager;

import java.util.ArrayList;
import java.util.List;

public class VideoViewHolder extends AbstractViewHolder {
    private final ConstraintLayout container;
    private final CpuVideoView cpuVideoView;

    public VideoViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.video_container);
        cpuVideoView = view.findViewById(R.id.cpu_video_container);
    }

    @Override
    public void initWidgetWithData(AdData adData, int position) {
        // The base bind runs first, and titleView and mApdownloadTv come from the base class.
        super.initWidgetWithData(adData, position);
        IBasicCPUData iBasicCPUData = adData.nrAd;

        // The video view gets the SDK item before the container is registered for interaction.
        cpuVideoView.setVideoConfig(iBasicCPUData);

        List<View> clickViews = new ArrayList<>();
        // Passed to the SDK empty, so no creative views are registered.
        List<View> creativeViews = new ArrayList<>();
        // Only the title can be added as a click target here. The video view is not in the click
        // list.
        if (null != titleView) {
            clickViews.add(titleView);
        }
        iBasicCPUData.registerViewForInteraction(container, clickViews, creativeViews, new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdDownloadWindowShow() {
                Log.d(TAG, "onAdDownloadWindowShow: ");
            }

            @Override
            public void onPermissionShow() {
                Log.d(TAG, "onPermissionShow: ");
            }

            @Override
            public void onPermissionClose() {
                Log.d(TAG, "onPermissionClose: ");
            }

            @Override
            public void onPrivacyClick() {
                Log.d(TAG, "onPrivacyClick: ");
            }

            @Override
            public void onPrivacyLpClose() {
                Log.d(TAG, "onPrivacyLpClose: ");
            }

            @Override
            public void onNotifyPerformance(String act) {
                if (act.equals("CLICK")) {
                    titleView.setTextColor(Color.GRAY);
                    adData.clicked = true;
                    ReaderManager.getInstance().setReadNewsTaskState(true);
                    // Posted to the main looper with a 3000 ms delay. adData.contentId is read
                    // when the task runs.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LogUtils.i(TAG, "jump to:listContentId,contentId:" + adData.contentId);
                        // Passes true here, where the single-image holder passes false.
                        ReaderManager.getInstance().onNewsJumped(true, adData.contentId);
                    }, 3000);
                }
            }

            @Override
            public void onAdStatusChanged(String downloadStatus, int loadProgress) {
                Log.d(TAG, "pkg = " + downloadStatus + ", onAdStatusChanged: " + loadProgress);
                // Shows one more than the reported value, so a progress of 49 shows as 50.
                if (null != mApdownloadTv) {
                    mApdownloadTv.setProgress(loadProgress + 1);
                }
            }
        });
    }
}
