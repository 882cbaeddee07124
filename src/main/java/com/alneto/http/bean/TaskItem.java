/*
 * Holds one task as the server sends it, plus two private client-side fields. All the countdown
 * helpers work from startTime: setStartTime stamps it, remainSec counts down from count_down, and
 * isTimeFinished and getRemainPrecent build on remainSec. Without a call to setStartTime,
 * startTime stays 0, so the countdown reads as long finished.
 */
package com.alneto.http.bean;

import android.text.TextUtils;

import com.alneto.define.InterAdShowDefine;

import java.io.Serializable;

/**
 * One task. times_crt is how many times it can still be done today, times_total the daily
 * total; pro_crt / pro_total is the progress. Timed tasks (red packets, coins) can be claimed
 * count_down seconds after setStartTime().
 */
public class TaskItem implements Serializable {
    public int task_id;
    public String task_type;
    public String title;
    public String sub_title;
    public int times_crt;
    public int times_total;
    public int pro_crt;
    public int pro_total;
    public TaskReward reward;
    public boolean received;
    public boolean finished;
    public String action_param;
    public String popup_params;
    public String button;
    public boolean detail;
    public boolean show_detail_btn;
    public int task_reward_type;
    public ReadTaskEnter enterInfo;
    public int count_down;

    private String tag;
    private long startTime;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStartTime() {
        startTime = System.currentTimeMillis();
    }

    public int remainSec() {
        // Whole seconds, truncated: 2999 ms that have passed count as 2.
        long passed = (System.currentTimeMillis() - startTime) / 1000;
        // Clamped at 0: with count_down 60 and 75 s passed it returns 0, not -15.
        return (int) Math.max(0, count_down - passed);
    }

    public boolean isTimeFinished() {
        return remainSec() <= 0;
    }

    /**
     * Remaining share of the countdown, 0 to 100.
     */
    public int getRemainPrecent() {
        // Guards the division below; a zero or negative count_down reads as 0 percent left.
        if (count_down <= 0) {
            return 0;
        }
        // Integer math floors the result: 59 of 60 s left gives 98.
        return remainSec() * 100 / count_down;
    }

    public boolean isTaskMax() {
        // A zero or negative times_crt means no runs are left today.
        return times_crt <= 0;
    }

    /**
     * Interstitial id of the task: the coin task (5) and the three red packets (1-3).
     */
    public int getInterAdShowId() {
        switch (task_id) {
            case 5:
                return InterAdShowDefine.JINBI_1;
            case 1:
                return InterAdShowDefine.HONGBAO_1;
            case 2:
                return InterAdShowDefine.HONGBAO_2;
            case 3:
                return InterAdShowDefine.HONGBAO_3;
        }
        // Every other task id gives 0.
        return 0;
    }

    /**
     * A task with popup params asks the user through the notice dialog first.
     */
    public boolean isPopDialogFirst() {
        return !TextUtils.isEmpty(popup_params);
    }
}
