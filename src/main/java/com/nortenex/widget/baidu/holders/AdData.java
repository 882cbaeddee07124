/*
 * Plain holder for one Baidu content item, with its clicked flag, content id and one of three
 * layout codes declared below.
 */
package com.nortenex.widget.baidu.holders;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * 结构体
 */
public class AdData {
    public IBasicCPUData nrAd;
    public boolean clicked;
    public String contentId;
    public int adType;

    public static final int THREE_PIC_LAYOUT = 0;
    public static final int VIDEO_LAYOUT = 1;
    public static final int ONE_PIC_LAYOUT = 2;
}
