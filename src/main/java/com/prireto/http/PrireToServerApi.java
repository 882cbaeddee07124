/*
 * Retrofit interface behind PrireToRemoteApi: six POSTs, each sending an already-built RequestBody
 * and returning its response bean as a Single.
 */
package com.prireto.http;

import com.prireto.http.packages.CheckinInfoS2C;
import com.prireto.http.packages.CheckinS2C;
import com.prireto.http.packages.CheckinStatusS2C;
import com.prireto.http.packages.TaskDetailS2C;
import com.prireto.http.packages.TaskListS2C;
import com.prireto.http.packages.TaskRewardS2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Task and check-in calls, all on logic_api.
 */
public interface PrireToServerApi {
    /**
     * Every method carries the same _base_url header; a new endpoint added here needs it as well
     * to be routed like the others.
     */
    @Headers("_base_url:logic_api")
    @POST("/task/list")
    Single<TaskListS2C> taskList(@Body RequestBody body);

    /**
     * As with every path here, the leading slash makes Retrofit resolve the path from the host
     * root, dropping any path part of the base URL.
     */
    @Headers("_base_url:logic_api")
    @POST("/task/reward")
    Single<TaskRewardS2C> taskReward(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/detail")
    Single<TaskDetailS2C> taskDetail(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/checkin/info")
    Single<CheckinInfoS2C> checkinInfo(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/checkin/do")
    Single<CheckinS2C> checkin(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/checkin/status")
    Single<CheckinStatusS2C> checkinStatus(@Body RequestBody body);
}
