/*
 * WebView that passes each new scroll offset to at most one listener.
 */
package com.nortenex.widget.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll position.
 */
public class ObservableWebView extends WebView {
    private OnScrollChangedListener listener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the WebView's own handling is kept. The listener gets only the new
        // left and top offsets, and setting a new listener, or null, replaces the old one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t);
        }
    }
}
