/*
 * Held by ConfigBean as baidu_news_config_v3. There are two separate entries, one for news and one
 * for video, each a full ReadTaskEnter. The five tip limits all share the TipsConfig shape, and
 * each one is null when its key is absent.
 */
package com.alneto.http.bean;

/**
 * Baidu news read config: app ids, the read task entries and the guide / tip limits.
 */
public class BaiduNewsReadConfigV3 {
    public String appid;
    public String scid;
    public boolean show_in_main_page;
    public ReadTaskEnter enter_info;
    public ReadTaskEnter video_enter_info;
    public String guide_dialog_title;
    public String guide_dialog_content;
    public TipsConfig max_tips_guide_dialog;
    public TipsConfig max_tips_receive;
    public TipsConfig max_tips_read_detail;
    public TipsConfig max_tips_switch_news;
    public TipsConfig max_tips_scroll_news;

    /**
     * How often a tip may show, in total and per day, and its text.
     */
    public static class TipsConfig {
        public int total;
        public int day;
        public String text;
    }
}
