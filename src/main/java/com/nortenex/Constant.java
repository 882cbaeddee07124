/*
 * Builds the fixed list of video tab channels once, when the class loads: id 1 and id 2, each with
 * its display name.
 */
package com.nortenex;

import com.alneto.http.bean.BaiduNewsChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the video tab: id 2 is the video news list, the others the small video page.
 */
public class Constant {
    /**
     * Public and mutable, so any change made to it is seen by every reader of the tabs.
     */
    public static final List<BaiduNewsChannel> videoTabs = new ArrayList<>();

    static {
        videoTabs.add(channel(1, "小视频"));
        videoTabs.add(channel(2, "视频"));
    }

    private static BaiduNewsChannel channel(int id, String name) {
        BaiduNewsChannel c = new BaiduNewsChannel();
        c.id = id;
        c.name = name;
        return c;
    }
}
