/*
 * Holds string event ids for ad and app action statistics, plus a few static helpers that send
 * them. Each helper builds an event name by appending an underscore-led suffix to an ad pid or
 * other prefix. It then passes that name to Global.talkData().reportAppLogNewOldUser with an empty
 * string as the second argument. All other constants are complete event ids that callers pass on
 * unchanged. Nothing is stored between calls, so the helpers can run in any order and any number
 * of times.
 */
package com.alneto.define;

import com.alneto.model.Global;

/**
 * 广告行为统计类
 */

public class AdActionStatDefine {

    // 打点方式定义的事件id
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_RESUME = "action_resume";
    public static final String ACTION_TYPE_PAGE = "page";

    // 主动统计
    public static final String ACTION_LOG_CUID = "cuid_log_action";

    /**
     * Page ids; most values start with page_, but PAGE_INTERSTITIAL_DIALOG's value is
     * page_interstitial, without the dialog part.
     */
    public static final String PAGE_SPLASH = "page_splash";
    public static final String PAGE_JULIANG = "page_juliang";
    public static final String PAGE_JULIANG_REPEAT = "page_juliang_repeat";
    public static final String PAGE_APP_EXIT = "page_app_exit";
    public static final String PAGE_AD_MONITOR = "page_ad_monitor";
    public static final String PAGE_INTERSTITIAL_DIALOG = "page_interstitial";
    public static final String ACT_JULIANG_NEW = "act_juliang_new";
    public static final String ACT_JULIANG_OLD = "act_juliang_old";

    /**
     * Reward event ids named for an app install and an app open.
     */
    public static final String ACT_REWARD_APP_INSTALL = "reward_app_install";
    public static final String ACT_REWARD_APP_OPEN = "reward_app_open";

    /**
     * Ad type strings; unlike the report ids they carry no prefix or suffix, so they are compared
     * as whole values.
     */
    public static final String AD_EVENt_TYPE_FLOW = "flow";
    public static final String AD_EVENt_TYPE_FULL = "full";
    public static final String AD_EVENt_TYPE_INSTL = "instl";
    public static final String AD_EVENt_TYPE_REWARD = "reward";

    //开机广告
    public static final String PAGE_ACTIVE_SPLASH = "active_page_splash";

    /**
     * Generic show, click and close event values, without any ad-type prefix.
     */
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_CLOSE = "close";

    //山湖
    public static final String SHANHU_LOADED = "shanhu_loaded";
    /**
     * Event ids for shanhu load, load error, reward completion and SDK init outcomes;
     * SHANHU_SDK_INITED's value is shanhu_inited, not shanhu_sdk_inited.
     */
    public static final String SHANHU_LOAD_ERROR = "shanhu_load_error";
    public static final String SHANHU_REWARD_COMPLETE = "shanhu_reward_complete";
    public static final String SHANHU_SDK_INITED = "shanhu_inited";
    public static final String SHANHU_SDK_INIT_ERROR = "shanhu_init_error";

    /**
     * Report names in camelCase (voiceAd, and shanHuAd below), unlike the snake_case event ids
     * around them.
     */
    public static final String VOICE_AD_REPORT="voiceAd";
    //山湖
    public static final String SHANHU_AD_REPORT = "shanHuAd";

    //山湖ad

    public static final String SHANHU_EVENT_SHOW = "shanhu_ad_show";
    /**
     * Per-ad shanhu events; every value shares the shanhu_ad_ prefix, which keeps them apart from
     * the shanhu SDK events above.
     */
    public static final String SHANHU_EVENT_CLOSE = "shanhu_ad_close";
    public static final String SHANHU_EVENT_CLICK = "shanhu_ad_click";
    public static final String SHANHU_EVENT_ERROR = "shanhu_ad_error";
    public static final String SHANHU_EVENT_DOWNLOAEDED = "shanhu_ad_downloaded";
    public static final String SHANHU_EVENT_INSTALLED = "shanhu_ad_installed";


    /**
     * Fixed splash ad events, listed in flow order from request to close;
     * REPORT_SPLASH_START_LOADED's value is report_splash_loaded, so match on the value, not the
     * field name.
     */
    public static final String REPORT_SPLASH_START_REQUEST="report_splash_start_request";
    public static final String REPORT_SPLASH_START_LOADED="report_splash_loaded";
    public static final String REPORT_SPLASH_SHOW="report_splash_show";
    public static final String REPORT_SPLASH_CLICK="report_splash_click";
    public static final String REPORT_SPLASH_CLOSE="report_splash_close";



    //事件后缀，拼接在广告pid之后上报
    public static final String REPORT_UESER_OPEN="_report_user_open";
    /**
     * Suffixes begin with an underscore, so plain concatenation gives pid_suffix; for pid 1001,
     * REPORT_REQUEST yields 1001_report_request.
     */
    public static final String REPORT_REQUEST="_report_request";
    public static final String REPORT_LOADED="_report_loaded";

    /**
     * REPORT_LOAD_REWARD's value is _report_reward; REPORT_COMPLETE is appended by reportComplete
     * to an event prefix rather than to a pid.
     */
    public static final String REPORT_SHOW="_report_show";
    public static final String REPORT_LOAD_REWARD="_report_reward";
    public static final String REPORT_CLICK="_report_click";
    public static final String REPORT_LOAD_ERROR="_report_error";
    public static final String REPORT_DISMISS="_report_dismiss";
    public static final String REPORT_COMPLETE="_report_complete";

    /**
     * Interstitial events are full ids, not pid suffixes, so every interstitial placement reports
     * under the same names.
     */
    public static final String REPORT_INTERSTITIAL_REQUEST="report_interstitial_request";
    public static final String REPORT_INTERSTITIAL_LOADED="report_interstitial_loaded";
    public static final String REPORT_INTERSTITIAL_SHOW="report_interstitial_show";
    public static final String REPORT_INTERSTITIAL_CLICK="report_interstitial_click";
    public static final String REPORT_INTERSTITIAL_DISMISS="report_interstitial_dismiss";


    //app动作统计
    public static final String REPORT_DIALOG_SHOW="report_dilog_show";
    /**
     * App dialog show and dismiss ids, not tied to a pid.
     */
    public static final String REPORT_DIALOG_DISMISS="report_dialog_dismiss";

    //推广ecpm
    public static final String PROMOTE_ECPM_INSTALLED ="promote_ecpm_installed"; //安装完成时间
    public static final String PROMOTE_ECPM_OPENED ="promote_ecpm_opened";       //app启动
    public static final String PROMOTE_ECPM_OPENED_FAILED ="promote_ecpm_opened_failed";       //app启动失败
    public static final String PROMOTE_ECPM_CANCELED="promote_ecpm_canceled";   //app卸载
    public static final String PROMOTE_ECPM_REWARDED="promote_ecpm_rewarded";   //激励视频



    //app动作统计
    public static final String REPORT_INSTALLED_TIME="report_installed_time";
    /**
     * Event ids for app installed and activated times; no helper in this class sends them.
     */
    public static final String REPORT_ACTIVED_TIME="report_actived_time";
    /**
     * 用户设置开机广告激活打开事件统计
     * @param pid 广告pid
     */
    public static void reportUserOpenClick(String pid){
        // A null pid still builds a name, null_report_user_open, through Java string
        // concatenation, and no check here stops it from being sent.
        String eventName=pid+REPORT_UESER_OPEN;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportShow(String pid){
        // For pid 1001 this reports 1001_report_show.
        String eventName=pid+REPORT_SHOW;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportRequest(String pid){
        // Sends pid + _report_request, e.g. 1001_report_request, with the same call shape as the
        // other helpers.
        String eventName=pid+REPORT_REQUEST;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportLoaded(String pid){
        // Sends pid + _report_loaded.
        String eventName=pid+REPORT_LOADED;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportClick(String pid){
        // Sends pid + _report_click.
        String eventName=pid+REPORT_CLICK;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportLoadErr(String pid){
        // Uses REPORT_LOAD_ERROR, so pid 1001 reports 1001_report_error; no error detail goes into
        // the name or the second argument.
        String eventName=pid+REPORT_LOAD_ERROR;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportDismiss(String pid){
        // Sends pid + _report_dismiss.
        String eventName=pid+REPORT_DISMISS;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }

    public static void reportReward(String pid){
        // Uses REPORT_LOAD_REWARD, so the name ends in _report_reward, e.g. 1001_report_reward.
        String eventName=pid+REPORT_LOAD_REWARD;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }
    /**
     * Two reward ad events whose values begin with report_cbd_; they are fixed ids, not built from
     * a pid.
     */
    public static final String REPORT_CPD__REWARDAD_SHOW="report_cbd_rewardad_show";
    public static final String REPORT_CPD__REWARDAD_CLICK="report_cbd_rewardad_click";
    /**
     * Flow ad events for request, load, show, click, close and failure, each a fixed id shared by
     * all flow ads.
     */
    public static final String REPORT_FLOWAD_LOAD="report_flowad_load";
    public static final String REPORT_FLOWAD_CLOSE="report_flowad_close";
    public static final String REPORT_FLOWAD_SHOW="report_flowad_show";
    public static final String REPORT_FLOWAD_CLICK="report_flowad_click";
    public static final String REPORT_FLOWAD_REQUEST="report_flowad_request";
    public static final String REPORT_FLOWAD_FAILED ="report_flowad_failed";
    /**
     * Show and click ids for promote reward ads.
     */
    public static final String REPORT_PROMOTE_REWARDAD_SHOW="report_promote_rewardad_show";
    public static final String REPORT_PROMOTE_REWARDAD_CLICK="report_promote_rewardad_click";

    /**
     * Reward ad steps: start request, then loaded or preload failure, then btn_ events alongside
     * plain show and click, ending in complete or uncomplete; BTN_CLICK_FAILED and BTN_CLICK_ERROR
     * exist only in this group.
     */
    public static final String REPORT_REWARDAD_START_REQUEST="report_rewardad_start_request";
    public static final String REPORT_REWARDAD_LOADED="report_rewardad_loaded";
    public static final String REPORT_REWARDAD_PRELOAD_FAILD="report_rewardad_preload_faild";
    public static final String REPORT_REWARDAD_BTN_SHOW="report_rewardad_btn_show";
    public static final String REPORT_REWARDAD_SHOW="report_rewardad_show";
    public static final String REPORT_REWARDAD_BTN_CLICK="report_rewardad_btn_click";
    public static final String REPORT_REWARDAD_CLICK="report_rewardad_click";
    public static final String REPORT_REWARDAD_COMPLETE="report_rewardad_complete";
    public static final String REPORT_REWARDAD_UNCOMPLETE="report_rewardad_uncomplete";
    public static final String REPORT_REWARDAD_BTN_CLICK_FAILED="report_rewardad_btn_click_failed";
    public static final String REPORT_REWARDAD_BTN_CLICK_ERROR="report_rewardad_btn_click_error";

    /**
     * Same steps as the REPORT_REWARDAD_ group with a full_ prefix, minus the two BTN_CLICK
     * failure ids.
     */
    public static final String FULL_REPORT_REWARDAD_START_REQUEST="full_report_rewardad_start_request";
    public static final String FULL_REPORT_REWARDAD_LOADED="full_report_rewardad_loaded";
    public static final String FULL_REPORT_REWARDAD_PRELOAD_FAILD="full_report_rewardad_preload_faild";
    public static final String FULL_REPORT_REWARDAD_BTN_SHOW="full_report_rewardad_btn_show";
    public static final String FULL_REPORT_REWARDAD_SHOW="full_report_rewardad_show";
    public static final String FULL_REPORT_REWARDAD_BTN_CLICK="full_report_rewardad_btn_click";
    public static final String FULL_REPORT_REWARDAD_CLICK="full_report_rewardad_click";
    public static final String FULL_REPORT_REWARDAD_COMPLETE="full_report_rewardad_complete";
    public static final String FULL_REPORT_REWARDAD_UNCOMPLETE="full_report_rewardad_uncomplete";

    /**
     * Same steps again with an install_ prefix; this group has no LOADED id.
     */
    public static final String INSTALL_REPORT_REWARDAD_START_REQUEST="install_report_rewardad_start_request";
    public static final String INSTALL_REPORT_REWARDAD_PRELOAD_FAILD="install_report_rewardad_preload_faild";
    public static final String INSTALL_REPORT_REWARDAD_BTN_SHOW="install_report_rewardad_btn_show";
    public static final String INSTALL_REPORT_REWARDAD_SHOW="install_report_rewardad_show";
    public static final String INSTALL_REPORT_REWARDAD_BTN_CLICK="install_report_rewardad_btn_click";
    public static final String INSTALL_REPORT_REWARDAD_CLICK="install_report_rewardad_click";
    public static final String INSTALL_REPORT_REWARDAD_COMPLETE="install_report_rewardad_complete";
    public static final String INSTALL_REPORT_REWARDAD_UNCOMPLETE="install_report_rewardad_uncomplete";



    /**
     * 完成事件统计
     * @param eventId 事件前缀
     */
    public static void reportComplete(String eventId){
        // Works for any prefix: eventId task_a gives task_a_report_complete, and a null eventId
        // gives null_report_complete.
        String eventName=eventId+REPORT_COMPLETE;
        Global.talkData().reportAppLogNewOldUser(eventName,"");
    }
}
