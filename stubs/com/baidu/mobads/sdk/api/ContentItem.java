package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/**
 * One news item of a NativeCPUManager page: its title is the request's keywords (or the channel)
 * and its number on the channel; it has no pictures (one empty image address) and no video.
 */
class ContentItem implements IBasicCPUData {
    final NativeCPUManager.CPUAdListener listener;
    final String title;
    final String contentId;
    private final int number;

    ContentItem(NativeCPUManager.CPUAdListener listener, String keyWords, int channelId, int number) {
        this.listener = listener;
        this.number = number;
        this.title = (keyWords == null || keyWords.isEmpty() ? "channel " + channelId : keyWords) + " #" + number;
        this.contentId = channelId + "_" + number;
    }

    @Override
    public String getType() {
        return "news";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.singletonList("");
    }

    @Override
    public List<String> getSmallImageUrls() {
        return Collections.singletonList("");
    }

    @Override
    public String getVUrl() {
        return "";
    }

    /** Falls with the item's number: item 1 scores 1.0, item 2 0.5. */
    @Override
    public double getScore() {
        return 1.0 / number;
    }

    @Override
    public String getHotWord() {
        return title;
    }

    @Override
    public String getImage() {
        return "";
    }

    /** Nothing to report a click to. */
    @Override
    public void clickHotItem(View view) {
    }

    /** Nothing to report an impression to. */
    @Override
    public void onImpression(View view) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           CpuNativeStatusCB callback) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                callback.onNotifyPerformance("CLICK");
                open(view.getContext());
            });
        }
    }

    private void open(Context context) {
        AppActivity.landing = this;
        Intent intent = new Intent(context, AppActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
