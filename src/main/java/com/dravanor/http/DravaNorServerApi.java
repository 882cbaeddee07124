/*
 * Retrofit endpoint declarations for the step calls. Each takes an already encrypted RequestBody,
 * posts it, and emits one parsed response. The header marks the logic_api host for each request.
 */
package com.dravanor.http;

import com.dravanor.http.packages.StepInfoS2C;
import com.dravanor.http.packages.StepInfoV2S2C;
import com.dravanor.http.packages.StepRewardV2S2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * All step calls go to the logic_api host.
 */
public interface DravaNorServerApi {
    @Headers("_base_url:logic_api")
    @POST("/step/info")
    Single<StepInfoS2C> stepInfo(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/step/info/v2")
    Single<StepInfoV2S2C> stepInfoV2(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/step/reward/v2")
    Single<StepRewardV2S2C> stepRewardV2(@Body RequestBody body);
}
