package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/**
 * The content channel page (e.g. short videos). No videos can be fetched, so requestData shows
 * the channel as plain text and reports that content impression; no video ever starts.
 */
public class CpuAdView extends RelativeLayout {
    private final int channelId;
    private final CpuAdViewInternalStatusListener listener;

    /**
     * appId and param are not kept, so no request is built from them; the real view uses them to
     * fetch the channel's content over the network.
     */
    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channelId = channelId;
        this.listener = listener;
    }

    public void requestData() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("channel " + channelId);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onContentImpression(String.valueOf(channelId));
    }

    /** Nothing plays, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing plays, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onLpContentStatus(Map<String, Object> data);

        void onExitLp();
    }
}
