package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/** The video cell of a content item; no video can be fetched, so it shows the item's title. */
public class CpuVideoView extends FrameLayout {
    public CpuVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoConfig(IBasicCPUData data) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(data.getTitle());
        addView(text);
    }
}
