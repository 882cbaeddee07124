package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
/**
 * The landing page of a content item: its title in a scroll view. Opening it reports a "jump",
 * scrolling reports "scroll" with the scroll position, and leaving it reports onExitLp, each to
 * the listener of the NativeCPUManager that loaded the item.
 */
public class AppActivity extends Activity {
    /** The item being opened, set just before the page starts. */
    static ContentItem landing;
    private static boolean showActionBarTitle;
    private ContentItem item;

    /** The stand-in page keeps the platform's action bar colours. */
    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }

    public static void setIsShowActionBarTitle(boolean show) {
        showActionBarTitle = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = landing;
        if (item == null) {
            finish();
            return;
        }
        if (showActionBarTitle) {
            setTitle(item.title);
        }
        // A tall text view fills the page where the real landing page loads the item's web
        // content; its height of three screens leaves room for scroll events to fire.
        TextView text = new TextView(this);
        text.setText(item.title);
        text.setTextSize(20);
        text.setMinHeight(getResources().getDisplayMetrics().heightPixels * 3);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> report("scroll", y));
        setContentView(scroll);
        report("jump", 0);
    }

    private void report(String act, int scrollY) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("act", act);
        params.put("type", item.getType());
        params.put("contentId", item.contentId);
        params.put("webScroolY", scrollY);
        item.listener.onLpCustomEventCallBack(params, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (item != null) {
            item.listener.onExitLp();
        }
    }
}
