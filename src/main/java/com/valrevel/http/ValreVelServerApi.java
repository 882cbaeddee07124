/*
 * Retrofit endpoint declarations. Each one POSTs a prebuilt RequestBody and parses the reply into
 * a response bean. The _base_url header carries pay_api for the three pay paths but logic_api for
 * reward history.
 */
package com.valrevel.http;

import com.valrevel.http.packages.ValreVelHistoryS2C;
import com.valrevel.http.packages.ValreVelInfoS2C;
import com.valrevel.http.packages.ValreVelStartS2C;
import com.valrevel.http.packages.XZRewardHistoryS2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ValreVelServerApi {
    @Headers("_base_url:pay_api")
    @POST("/pay/info")
    Single<ValreVelInfoS2C> payList(@Body RequestBody body);

    @Headers("_base_url:pay_api")
    @POST("/pay/start")
    Single<ValreVelStartS2C> payStart(@Body RequestBody body);

    @Headers("_base_url:pay_api")
    @POST("/pay/history2")
    Single<ValreVelHistoryS2C> payHistory(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/game/reward/history")
    Single<XZRewardHistoryS2C> rewardHistory(@Body RequestBody body);
}
