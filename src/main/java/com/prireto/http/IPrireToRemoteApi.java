/*
 * Contract for the six task and check-in requests that TaskModel and CheckinModel reach through
 * PrireTo.getRemoteApi(); PrireToRemoteApi implements it.
 */
package com.prireto.http;

import com.prireto.http.packages.CheckinC2S;
import com.prireto.http.packages.CheckinInfoC2S;
import com.prireto.http.packages.CheckinInfoS2C;
import com.prireto.http.packages.CheckinS2C;
import com.prireto.http.packages.CheckinStatusC2S;
import com.prireto.http.packages.CheckinStatusS2C;
import com.prireto.http.packages.TaskDetailC2S;
import com.prireto.http.packages.TaskDetailS2C;
import com.prireto.http.packages.TaskListC2S;
import com.prireto.http.packages.TaskListS2C;
import com.prireto.http.packages.TaskRewardC2S;
import com.prireto.http.packages.TaskRewardS2C;

import io.reactivex.Single;

/**
 * Task and check-in calls. Each takes a request bean and returns one response as a Single.
 */
public interface IPrireToRemoteApi {
    /**
     * A bean with ids left null asks for every task.
     */
    Single<TaskListS2C> taskList(TaskListC2S msg);

    /**
     * The bean carries the task id, the list version held and the watched ad's JSON.
     */
    Single<TaskRewardS2C> taskReward(TaskRewardC2S msg);

    Single<TaskDetailS2C> taskDetail(TaskDetailC2S msg);

    Single<CheckinInfoS2C> checkinInfo(CheckinInfoC2S msg);

    Single<CheckinS2C> checkin(CheckinC2S msg);

    Single<CheckinStatusS2C> checkinStatus(CheckinStatusC2S msg);
}
