/*
 * Binds a single-image feed item and registers its container with the SDK, so the title and the
 * image act as click targets. On an SDK "CLICK" notification it greys the title, marks the AdData
 * as clicked and sets the reader's read-news task state. Three seconds later it passes the content
 * id to ReaderManager.onNewsJumped with false. Download progress from the SDK is shown on an
 * inherited progress view when one exists.
 */
package com.nortenex.widget.baidu.holders;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.xz.module.lkd.R;
import com.alneto.utils.LogUtils;
import com.nortenex.widget.baidu.usenative.ReaderManager;

import java.util.ArrayList;
import java.util.List;

public class OnePicViewHolder extends AbstractViewHolder {
    private static final String TAG = "OnePicViewHolder";

    private final LinearLayout container;
    private final ImageView imageView;

    public OnePicViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.top_text_view);
        imageView = view.findViewById(R.id.image_cc);
    }

    @Override
    public void initWidgetWithData(AdData adData, int position) {
        // The base bind runs before the item-specific binding below. The views, lists and options
        // used here are inherited fields.
        super.initWidgetWithData(adData, position);
        IBasicCPUData iBasicCPUData = adData.nrAd;

        // Items of type "ad" use the first entry of imageList, and all others use the first entry
        // of smallImageList. An empty list throws IndexOutOfBoundsException here.
        if (iBasicCPUData.getType().equals("ad")) {
            Glide.with(mCtx).load(imageList.get(0)).apply(glideOptions).into(imageView);
        } else {
            Glide.with(mCtx).load(smallImageList.get(0)).apply(glideOptions).into(imageView);
        }
        List<View> clickViews = new ArrayList<>();
        // Passed to the SDK empty, so no creative views are registered.
        List<View> creativeViews = new ArrayList<>();
        // The title is a click target only when the base class has one. The image is always added.
        if (null != titleView) {
            clickViews.add(titleView);
        }
        clickViews.add(imageView);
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
                // Only the "CLICK" action is handled, and all other action strings are ignored.
                if (act.equals("CLICK")) {
                    titleView.setTextColor(Color.GRAY);
                    adData.clicked = true;
                    ReaderManager.getInstance().setReadNewsTaskState(true);
                    // Posted to the main looper with a 3000 ms delay. adData.contentId is read
                    // when the task runs, not when it is posted.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LogUtils.i(TAG, "jump to:listContentId,contentId:" + adData.contentId);
                        ReaderManager.getInstance().onNewsJumped(false, adData.contentId);
                    }, 3000);
                }
            }

            @Override
            public void onAdStatusChanged(String downloadStatus, int loadProgress) {
                Log.d(TAG, "pkg = " + downloadStatus + ", onAdStatusChanged: " + loadProgress);
                if (null != mApdownloadTv) {
                    // Shows one more than the reported value, so 0 shows as 1 and 99 as 100.
                    mApdownloadTv.setProgress(loadProgress + 1);
                }
            }
        });
    }
}
