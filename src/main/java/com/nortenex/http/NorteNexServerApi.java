/*
 * Retrofit interface of the four news reading POSTs. Each takes a prepared RequestBody and emits
 * the parsed reply once.
 */
package com.nortenex.http;

import com.alneto.http.bean.RespBaseBean;
import com.nortenex.http.packages.BaiduNewsReadConfigS2C;
import com.nortenex.http.packages.ReadRewardS2C;
import com.nortenex.http.packages.ReadTaskInfoS2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The news reading calls, all on logic_api.
 */
public interface NorteNexServerApi {
    /**
     * Every call carries the same _base_url:logic_api header. The paths start with a slash, so
     * Retrofit resolves them against the host of the client's base url.
     */
    @Headers("_base_url:logic_api")
    @POST("/read/conf")
    Single<BaiduNewsReadConfigS2C> getBaiduNewsReadConfig(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/read/task/info")
    Single<ReadTaskInfoS2C> readTaskInfo(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/read/upload")
    Single<RespBaseBean> readUpload(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/read/reward")
    Single<ReadRewardS2C> readReward(@Body RequestBody body);
}
