/*
 * Converts content SDK items into AdData rows and appends them to dst. When hasVideo is false,
 * filter drops video items, queues ads and news separately, and draws from the queues in the
 * repeating news/ad pattern held in mold. Otherwise it copies every item in order. The queues and
 * the pattern position idx persist across calls, so each page continues the pattern until
 * onRefresh resets idx.
 */
package com.nortenex.widget.baidu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.alneto.http.bean.BaiduNewsChannel;
import com.nortenex.widget.baidu.holders.AdData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 百度信息流广告过滤
 */
public class AdFilter {

    /**
     * Items waiting to be emitted; whatever is left when the loop stops stays here for the next
     * filter call.
     */
    private LinkedList<IBasicCPUData> normalList = new LinkedList<>();
    private LinkedList<IBasicCPUData> adList = new LinkedList<>();
    /**
     * One entry per slot of the repeating pattern: false asks for a news item, true for an ad.
     */
    private List<Boolean> mold = new ArrayList<>();
    private int idx;
    private boolean hasVideo;

    /**
     * 构造函数
     * @param channel
     */
    public AdFilter(BaiduNewsChannel channel) {
        // no_video is inverted into hasVideo; news_weight and ad_weight set the lengths of the
        // news run and the ad run.
        this(!channel.no_video.booleanValue(), channel.news_weight.intValue(), channel.ad_weight.intValue());
    }

    /**
     * 构造函数
     * @param hasVideo  具备展示video能力
     * @param newsNum   新闻数
     * @param adNum     广告数
     */
    public AdFilter(boolean hasVideo, int newsNum, int adNum) {
        //support video
        this.hasVideo = hasVideo;
        this.hasVideo = true;
        // A zero weight becomes one so each cycle has a slot of both kinds. Example: newsNum 3 and
        // adNum 0 give mold [false, false, false, true].
        if (newsNum == 0) newsNum = 1;
        if (adNum == 0) adNum = 1;
        for (int i = 0; i < newsNum; i++) mold.add(false);
        for (int i = 0; i < adNum; i++) mold.add(true);
        idx = 0;
    }

    /**
     * Call before filtering the first page of a pull-to-refresh so the pattern starts at its first
     * slot.
     */
    public void onRefresh() {
        idx = 0;
    }

    // 0 3 张大图， 1 video， 2 一张小图
    private int getItemType(IBasicCPUData data) {
        int iRet = -1;
        String strType = data.getType();
        List<String> imgList = data.getImageUrls();
        List<String> smallImgList = data.getSmallImageUrls();
        if (strType.equals("video") || (strType.equals("ad") && !TextUtils.isEmpty(data.getVUrl()))) {
            iRet = 1;
        } else {
            if (smallImgList != null && smallImgList.size() >= 3 ) {
                iRet = 0;
            } else if (imgList != null && imgList.size() >= 3){
                iRet = 0;
            } else if (smallImgList != null && smallImgList.size() == 1) {
                iRet = 2;
            } else if (imgList != null && imgList.size() == 1) {
                iRet = 2;
            } else {
                iRet = -1;
            }
        }
        return iRet;
    }


    /**
     * 变换、过滤处理，下拉刷新需调用 onRefresh() 重置变量
     * @param dst
     * @param cpuDataList
     * @param timeStamp     如调用 onRefresh()，timeStamp必须为刷新时间
     */
    public void filter(List<AdData> dst, List<IBasicCPUData> cpuDataList, long timeStamp) {
        if (!hasVideo) {

            int count = 0;
            for (IBasicCPUData data : cpuDataList) {
                // 过滤掉视频（包括带视频地址的 ad）
                String strType = data.getType();
                if ( strType.equals("video") || (strType.equals("ad") && !TextUtils.isEmpty(data.getVUrl())) ) {

                } else if (strType.equals("ad")){
                    adList.add(data);
                } else {
                    normalList.add(data);
                }
            }

            String contentId;
            while (true) {
                // The loop ends the first time the slot at idx asks for a kind whose queue is
                // empty, and idx stays on that slot. Example: with mold [F,F,T], 5 news items and
                // 1 ad, the output is news, news, ad, news, news, and the loop then stops at the
                // ad slot.
                if (mold.get(idx)) {
                    if (adList.size() <= 0) break;
                    IBasicCPUData cpuData = adList.removeFirst();
                    AdData data = new AdData();
                    data.nrAd = cpuData;
                    data.clicked = false;
                    data.adType = getItemType(cpuData);
                    // timeStamp 42 and count 0 give "listContentId42100000".
                    contentId = "listContentId" + timeStamp + (count + 100000);
                    data.contentId = contentId;
                    dst.add(data);
                    count++;
                } else {
                    if (normalList.size() <= 0) break;
                    IBasicCPUData cpuData = normalList.removeFirst();
                    AdData data = new AdData();
                    data.nrAd = cpuData;
                    data.clicked = false;
                    data.adType = getItemType(cpuData);
                    contentId = "listContentId" + timeStamp + (count + 100000);
                    data.contentId = contentId;
                    dst.add(data);
                    count++;
                }
                idx++;
                // Wrap around so the pattern repeats.
                if (idx == mold.size()) idx = 0;
            }
        } else {
            for (int i = 0; i < cpuDataList.size(); i++) {
                IBasicCPUData cpuData = cpuDataList.get(i);
                String contentId;
                AdData data = new AdData();
                data.nrAd = cpuData;
                data.clicked = false;
                data.adType = getItemType(cpuData);
                // Here the counter is the item's index in this call's input, so it starts from 0
                // on every call.
                contentId = "listContentId" + timeStamp + (i + 100000);
                data.contentId = contentId;
                dst.add(data);
            }
        }

    }
}
