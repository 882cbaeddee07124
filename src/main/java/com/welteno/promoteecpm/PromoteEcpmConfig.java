/*
 * Holds the text, limits and reward data for a promote task, which is either a click task or a
 * popup task. Its getters return the stored text but substitute a fallback when a field is null or
 * empty. The static helpers keep a per-day click count in shared preferences under
 * btn_click_max_key joined with the current date, so each date reads its own counter.
 * promoteClickShowMaxStat raises that count, and isPromoteClickShowMax compares it with
 * btn_click_max.
 */
package com.welteno.promoteecpm;

import android.text.TextUtils;

import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;

public class PromoteEcpmConfig {

    /**
     * isClickTask compares config_type with the literal 0, which equals TASK_TYPE_CLICK.
     */
    public static int TASK_TYPE_CLICK = 0;
    public static int TASK_TYPE_POP = 1;

    public int config_type;// 0 点击任务, 其它为弹窗任务

    private String btn_reward = "领取奖励";
    private String btn_retry = "重试";
    private String btn_play = "去试玩";
    private String btn_step_tips = "http://static.example/task/promote_step_tips.png";
    private String btn_step_tip_title = "立即提升";
    private String btn_promote = "去提升";

    private String desc_1 = "";
    private String desc_2 = "";
    private String desc_3 = "";
    // 个数上限

    public int popup_max;
    /**
     * Daily cap on the stored click count; with the default of 0, isPromoteClickShowMax is already
     * true before any click is counted.
     */
    public int btn_click_max;
    /**
     * Only the prefix of the preference key; the helpers below append an underscore and the
     * current date.
     */
    public static String btn_click_max_key = "btn_promote_click_max_key";

    /**
     * TextUtils.isEmpty is true for both null and empty strings, so a setter given either still
     * yields the built-in label here.
     */
    public String getBtn_reward() {
        if (TextUtils.isEmpty(btn_reward)) {
            return "领取奖励";
        }
        return btn_reward;
    }

    public void setBtn_reward(String btn_reward) {
        this.btn_reward = btn_reward;
    }

    public String getBtn_retry() {
        if (TextUtils.isEmpty(btn_retry)) {
            return "重试";
        }
        return btn_retry;
    }

    public void setBtn_retry(String btn_retry) {
        this.btn_retry = btn_retry;
    }

    public String getBtn_play() {
        if (TextUtils.isEmpty(btn_play)) {
            return "去试玩";
        }
        return btn_play;
    }

    public void setBtn_play(String btn_play) {
        this.btn_play = btn_play;
    }

    /**
     * Unlike the three getters above, this one and those below fall back to an empty string, so
     * callers get no null from them.
     */
    public String getBtn_step_tips() {
        if (TextUtils.isEmpty(btn_step_tips)) {
            return "";
        }
        return btn_step_tips;
    }

    public void setBtn_step_tips(String btn_step_tips) {
        this.btn_step_tips = btn_step_tips;
    }

    public String getBtn_step_tip_title() {
        if (TextUtils.isEmpty(btn_step_tip_title)) {
            return "";
        }
        return btn_step_tip_title;
    }

    public void setBtn_step_tip_title(String btn_step_tip_title) {
        this.btn_step_tip_title = btn_step_tip_title;
    }

    public String getBtn_promote() {
        if (TextUtils.isEmpty(btn_promote)) {
            return "";
        }
        return btn_promote;
    }

    public void setBtn_promote(String btn_promote) {
        this.btn_promote = btn_promote;
    }

    public String getDesc_1() {
        if (TextUtils.isEmpty(desc_1)) {
            return "";
        }
        return desc_1;
    }

    public void setDesc_1(String desc_1) {
        this.desc_1 = desc_1;
    }

    public String getDesc_2() {
        if (TextUtils.isEmpty(desc_2)) {
            return "";
        }
        return desc_2;
    }

    public void setDesc_2(String desc_2) {
        this.desc_2 = desc_2;
    }

    public String getDesc_3() {
        if (TextUtils.isEmpty(desc_3)) {
            return "";
        }
        return desc_3;
    }

    public void setDesc_3(String desc_3) {
        this.desc_3 = desc_3;
    }


    public int open_delay_time = 10;

    public boolean open_task;

    public String title;

    public PromoteReward reward;
    public String img_url;


    public static boolean isClickTask(PromoteEcpmConfig promoteEcpmConfig) {
        return promoteEcpmConfig.config_type == 0;
    }

    /**
     * A date with no stored count reads as 0; with btn_click_max 3, stored counts 0 to 2 give
     * false and 3 or more give true.
     */
    public static boolean isPromoteClickShowMax(PromoteEcpmConfig promoteEcpmConfig) {
        int currentCount = SharedPreUtils.getInstance().getInt(btn_click_max_key + "_" + Utils.getCurrentDate(), 0);
        return currentCount >= promoteEcpmConfig.btn_click_max;
    }

    /**
     * Only click tasks are counted; for popup tasks the stored count is left unchanged.
     */
    public static void promoteClickShowMaxStat(PromoteEcpmConfig promoteEcpmConfig) {
        if (isClickTask(promoteEcpmConfig)) {
            int currentCount = SharedPreUtils.getInstance().getInt(btn_click_max_key + "_" + Utils.getCurrentDate(), 0);
            currentCount++;
            SharedPreUtils.getInstance().putInt(btn_click_max_key + "_" + Utils.getCurrentDate(), currentCount);
        }
    }


}
