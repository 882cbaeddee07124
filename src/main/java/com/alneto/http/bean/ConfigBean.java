/*
 * Flat holder for the client config: one public field per server key, matched by name, with no
 * logic. Unset ints read 0 and unset strings and lists read null, so for any switch a missing key
 * means off. Several ad failure limits appear twice, once as a single count and once as a list. A
 * block near the end holds app ids and secrets.
 */
package com.alneto.http.bean;

import java.util.List;

/**
 * Client config from /client/conf. Times are in seconds unless noted; 0/1 ints are switches.
 */
public class ConfigBean {
    public List<String> hide;
    public int h5;
    public long h5_page_cache_time;
    public String h5_asset;
    public String flow_fake_click_rate;
    public String flow_fake_click_duration;
    public int flow_count_down_time;
    public int read_time_out;
    public int is_ad;
    public int is_ad_open;
    public long splash_step_time;
    public long update_ad_time;
    public int is_notify;
    public String notify_title;
    public String notify_content;
    public long app_timeout_install;
    public long app_timeout_open;
    public long app_timeout_active;
    public long app_active_time;
    public long app_active_startup_time;
    public long app_install_active_time;
    public int app_monitor_click_ad;
    public long app_intall_task_count;
    public int disagree_protocol_exit;
    public long reward_ad_load_time_out;
    public int is_approve;
    public int install_task_config;
    public int is_ss;
    public int permission_location;
    public int permission_imei;
    public int wx_read_reward;
    /**
     * One entry per interstitial id, each with the shape of InterAdConfigBean. The list is null
     * when the key is absent.
     */
    public List<InterAdConfigBean> inster_ad_conf_arr;
    public List<Integer> main_tab_versions;
    public List<Integer> no_video_tab_versions;
    public int calendar_task_new;
    public int open_hb_icon;
    public int jinbi_rate_hb;
    public int jinbi_rate_hb_dot;
    public NewUserAd new_user_ad;
    /**
     * Read by ProtocalActivity for the privacy type. A null or empty value leaves that page blank.
     */
    public String privateUrl;
    /**
     * Used by ProtocalActivity for type 2 and for any unknown type, and always by
     * IDProtocalActivity.
     */
    public String protocalUrl;

    /** restart the app after this many minutes in the background; 0 = off */
    public int restart_app_time;
    public int reward_dialog_close_delay;
    public int request_flow_ad_num;
    public int request_flow_cache_num;
    public int tx_3_type;

    public int read_hongbao_task_checkin;
    public int read_hongbao_task_11;
    public int read_hongbao_task_12;
    public int read_hongbao_task_13;

    public String task_page_title;
    public String task_page_jinbi_title;
    public String task_page_youhuiquan_title;

    public BaiduNewsReadConfigV3 baidu_news_config_v3;

    public String step_intro_title;
    public String step_intro_content;
    public String step_disable_title;
    public String step_disable_content;
    public String step_black_title;
    public String step_black_content;

    /**
     * Each count and its _arr list twin below are stored independently; nothing in this class
     * keeps the two in step.
     */
    public int failed_videoad_for_times;
    public int failed_flowad_for_times;
    public int failed_fullad_for_times;
    public int failed_insterad_for_times;
    public int failed_splashad_for_times;
    public int shanhu_failed_ad_for_times;
    public List<Integer> failed_videoad_for_times_arr;
    public List<Integer> failed_flowad_for_times_arr;
    public List<Integer> failed_fullad_for_times_arr;
    public List<Integer> failed_insterad_for_times_arr;
    public List<Integer> failed_splashad_for_times_arr;
    public List<Integer> shanhu_failed_ad_for_times_arr;

    /**
     * voice_app_id is the only int in this block; every other id and secret is a String.
     */
    public String xw_app_id;
    public String xw_app_secret;
    public String mogu_app_id;
    public String mogu_app_secret;
    public String doudou_app_id;
    public int voice_app_id;
    public String voice_app_secret;
    public String voice_app_res_id;
    public String bdnews_app_id;
    public String bdnews_app_secret;
    public String melvilia_app_id;
    public String melvilia_app_secret;
    public String ym_novel_app_id;
}
