package com.obrevel.sdk.home_page;

import java.io.Serializable;

/**
 * 问答任务 && CPL 任务实体类
 */
public class TaskBean implements Serializable {

    public String apkname;//安装包的包名
    public String app_name;//App 名字
    public String app_logo;//App 标识
    public String subtitle;//任务子标题
    public String task_id;//任务 ID
    public int task_type;//任务类型，0 问答，1 截图，2 为 cpl
    public int state;//任务状态，0 未签到，1 任务进行中(签到成功)，2 审核中，3 重新上传，4 成功，5 失败
    public String date;//任务截至时间
    public String reward;//任务奖励 (奖励文字，如：10元(300钻))
    public int remainTime;//cpl 活动剩余时间
    public String checkTime;//审核通过时间
    public boolean easy;
    public boolean mine;
    public String signReward;//签到文字
    public String failReason;//失败原因
    public String rewardGained;//成功获取的奖励

    public boolean isQuestionTask() {
        return task_type == 0;
    }

    public boolean isScreenshotTask() {
        return task_type == 1;
    }

    public boolean isCplTask() {
        return task_type == 2;
    }

    /**
     * True for both question and screenshot tasks; only CPL tasks (type 2) are excluded.
     */
    public boolean isType1() {
        return isQuestionTask() || isScreenshotTask();
    }

    /**
     * The state checks below map the codes 0 to 5 listed on the state field; any other value
     * matches none of them.
     */
    public boolean isSignState() {
        return state == 0;
    }

    public boolean isOngoingState() {
        return state == 1;
    }

    public boolean isCheckingState() {
        return state == 2;
    }

    public boolean isReUploadState() {
        return state == 3;
    }

    public boolean isSuccessState() {
        return state == 4;
    }

    public boolean isFailState() {
        return state == 5;
    }
}
