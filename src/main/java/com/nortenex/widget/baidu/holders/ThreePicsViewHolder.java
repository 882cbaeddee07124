/*
 * Binds a row with three pictures and hands its views to the ad SDK, which reports clicks and
 * download states back through a callback. A click greys the title and marks the item. Three
 * seconds later it passes the item's contentId to ReaderManager.onNewsJumped.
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

public class ThreePicsViewHolder extends AbstractViewHolder {
    private final LinearLayout container;
    private final ImageView[] imageViews = new ImageView[3];

    public ThreePicsViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.top_text_view);
        imageViews[0] = view.findViewById(R.id.image_left);
        imageViews[1] = view.findViewById(R.id.image_mid);
        imageViews[2] = view.findViewById(R.id.image_right);
    }

    @Override
    public void initWidgetWithData(AdData adData, int position) {
        super.initWidgetWithData(adData, position);
        IBasicCPUData iBasicCPUData = adData.nrAd;

        // AdFilter gives this layout to items with at least three small pictures, else three large.
        List<String> pics = smallImageList != null && smallImageList.size() >= 3 ? smallImageList : imageList;
        // pics.get(i) needs three entries. With only two small pictures the large list is used,
        // and that list must then hold three.
        for (int i = 0; i < imageViews.length; i++) {
            Glide.with(mCtx).load(pics.get(i)).apply(glideOptions).into(imageViews[i]);
        }
        // The title and the three pictures are the click targets; creativeViews stays empty.
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        if (null != titleView) {
            clickViews.add(titleView);
        }
        for (ImageView imageView : imageViews) {
            clickViews.add(imageView);
        }
        // Registration repeats on every bind, on the top_text_view container, with a new callback
        // tied to this item's adData.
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
                // Only the "CLICK" action is acted on; all others are ignored.
                if (act.equals("CLICK")) {
                    titleView.setTextColor(Color.GRAY);
                    // Setting clicked keeps the title grey when the row is bound again, since the
                    // base class colours the title from this flag.
                    adData.clicked = true;
                    ReaderManager.getInstance().setReadNewsTaskState(true);
                    // The main-looper Handler runs the jump on the main thread 3000 ms after the
                    // click, with the contentId captured now.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LogUtils.i(TAG, "jump to:listContentId,contentId:" + adData.contentId);
                        ReaderManager.getInstance().onNewsJumped(false, adData.contentId);
                    }, 3000);
                }
            }

            @Override
            public void onAdStatusChanged(String downloadStatus, int loadProgress) {
                // The download status is only logged.
                Log.d(TAG, "pkg = " + downloadStatus + ", onAdStatusChanged: " + loadProgress);
                if (null != mApdownloadTv) {
                    mApdownloadTv.setProgress(loadProgress + 1);
                }
            }
        });
    }
}
