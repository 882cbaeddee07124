/*
 * Holds one question or sign-in task as received from the server and keeps its live countdown. The
 * transient fields (launchedApp, callBack, timer) are left out of serialization, so a copy passed
 * through an Intent arrives with the app not launched, no callback and no timer. A screen sets
 * callBack and then calls startCountDown, which rewrites expire_time as it counts, so the
 * remaining seconds can always be read from the item.
 */
package com.obrevel.sdk.download;

import android.os.CountDownTimer;

import java.io.Serializable;
import java.util.List;

import app.dialog.CountDownCallback;

/**
 * A question or sign-in task as /app/channel/qTaskDetail sends it (QuestionTaskItemModelBean.item):
 * the app to try, its questions, the rewards and the user's state of it.
 */
public class TaskManageTaskItem implements Serializable {
    /** type of a multi-day sign-in task; question tasks are "qget". */
    public static final String TYPE_SIGN = "qsign";

    public String id, name, title, type, apkname, app_url, image_thumb;
    public String today_reward, total_reward, got_reward, today_operation_request;
    /** Seconds left to finish a taken task. */
    public int expire_time;
    /** Sign-in tasks: 0 not started, else the day reached. */
    public int status;
    /** The user has taken the task. */
    public boolean is_doing;
    /** Copies left in this hour and today. */
    public int remain, remain_today;
    /** Sign-in tasks: today's step is done. */
    public boolean finished_today;
    /** The task's day for a question task the user keeps on (1, 2), else 0. */
    public int day;
    public List<Stage> timeline;
    public List<QuestionBean> questions;
    public List<FillingQuestionBean> filling_questions;
    public int currentQuestion;
    public boolean isFillingTask;
    /** Seconds to play the app before a fill-in answer is taken. */
    public int submitDelayTime;
    public transient boolean launchedApp;
    public transient CountDownCallback callBack;
    public transient CountDownTimer timer;

    public boolean isQuestionSignTask() {
        return TYPE_SIGN.equals(type);
    }

    /** Not taken yet: a tap grabs it first. */
    public boolean needRob() {
        return !is_doing;
    }

    public boolean isDoing() {
        return is_doing;
    }

    public void setIsDoing() {
        is_doing = true;
    }

    public boolean haveLaunchedApp() {
        return launchedApp;
    }

    public void setHaveLaunchedApp(boolean launched) {
        launchedApp = launched;
    }

    /**
     * Maps id to task_id, name to app_name and apkname to package_name; the hint-dialog flag stays
     * false.
     */
    public DownloadTaskBean getDownloadTaskBean() {
        return new DownloadTaskBean(id, name, apkname, app_url);
    }

    public boolean isDayOne() {
        return day == 1;
    }

    public boolean isDayTwo() {
        return day == 2;
    }

    /** No copy left in this hour. */
    public boolean isNoRemain() {
        // A negative count also means none left.
        return remain <= 0;
    }

    /** No copy left today. */
    public boolean isNoRemainForever() {
        return remain_today <= 0;
    }

    /**
     * Sign-in tasks use the same hourly count as question tasks.
     */
    public boolean isSignTaskNoRemain() {
        return isNoRemain();
    }

    public boolean isSignTaskNoRemainForever() {
        return isNoRemainForever();
    }

    public boolean isFinishedToday() {
        return finished_today;
    }

    /** Counts expire_time down, telling callBack each second and at the end. */
    public void startCountDown() {
        // A running timer is cancelled first, so a second call restarts from the current
        // expire_time instead of leaving two timers that both write it.
        if (timer != null) {
            timer.cancel();
        }
        // With zero or negative seconds no timer starts, and callBack is never called.
        if (expire_time <= 0) {
            return;
        }
        // The long multiplication keeps large values from overflowing int: 3,000,000 seconds is
        // 3,000,000,000 ms, which is past Integer.MAX_VALUE.
        timer = new CountDownTimer(expire_time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second: 59,980 ms left becomes 59.
                expire_time = (int) (millisUntilFinished / 1000);
                if (callBack != null) {
                    callBack.onTick(expire_time);
                }
            }

            @Override
            public void onFinish() {
                // Set to 0 explicitly because the last tick may have left a nonzero value.
                expire_time = 0;
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        }.start();
    }
}
