/*
 * Declares the Retrofit endpoints for ad tasks, ad configuration, device reporting and app-list
 * rewards. Each is a POST that takes a caller-built RequestBody and returns an RxJava Single,
 * which emits one parsed response or an error. Every method carries a _base_url header whose
 * value, logic_api, api_cheat or api_cbd, groups it with the other endpoints of that server. The
 * path is then resolved against the base URL the Retrofit instance is given.
 */
package com.xz.game.mainapp.remote;

import com.alneto.http.bean.RespBaseBean;
import com.welteno.http.bean.AdConfigData;
import com.welteno.http.packages.AdEcpmConfigS2C;
import com.welteno.http.packages.AdRewardTestS2C;
import com.welteno.http.packages.AdTaskRewardS2C;
import com.welteno.http.packages.AppListS2C;
import com.welteno.http.packages.CbdConfigS2C;
import com.welteno.http.packages.PromoteEcpmRewardS2C;
import com.welteno.http.packages.PromoteEcpmS2C;
import com.welteno.http.packages.ShanHuRewardS2C;
import com.welteno.http.packages.ShanhuConfigS2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WelteNoServerApi {

    /**
     * The promoteecpm info, abort and reward calls form one set: info and abort both answer with
     * PromoteEcpmS2C, while reward answers with PromoteEcpmRewardS2C.
     */
    @Headers("_base_url:logic_api")
    @POST("/task/promoteecpm/info")
    Single<PromoteEcpmS2C> getPromoteEcpmConfig(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/promoteecpm/abort")
    Single<PromoteEcpmS2C> getPromoteEcpmAbort(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/promoteecpm/reward")
    Single<PromoteEcpmRewardS2C> getPromoteEcpmReward(@Body RequestBody body);

    /**
     * The popup set mirrors the three promoteecpm calls path for path and uses the same response
     * types.
     */
    @Headers("_base_url:logic_api")
    @POST("/task/promoteecpmpopup/info")
    Single<PromoteEcpmS2C> getPromoteEcpmPopupConfig(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/promoteecpmpopup/abort")
    Single<PromoteEcpmS2C> getPromoteEcpmPopupAbort(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/promoteecpmpopup/reward")
    Single<PromoteEcpmRewardS2C> getPromoteEcpmPopupReward(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/shanhu/info")
    Single<ShanhuConfigS2C> getShanhuConfig(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/task/shanhu/reward")
    Single<ShanHuRewardS2C> shanhuReward(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/ad/conf")
    Single<AdConfigData> adPlatformConf(@Body RequestBody body);

    /**
     * With encoded = true the version string goes into the path as given, without URL escaping, so
     * "v2" yields /v2/ad/conf; adPlatformConf is the same route with no version segment.
     */
    @Headers("_base_url:logic_api")
    @POST("/{api_ver}/ad/conf")
    Single<AdConfigData> adConf(@Body RequestBody body, @Path(value = "api_ver", encoded = true) String version);

    @Headers("_base_url:logic_api")
    @POST("/game/ad/ecpm/conf")
    Single<AdEcpmConfigS2C> ecpmConfig(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/condition/update")
    Single<RespBaseBean> conditionUpdate(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/game/ad/stat")
    Single<RespBaseBean> gameAdStat(@Body RequestBody body);

    @Headers("_base_url:logic_api")
    @POST("/game/ad/ecpm/reward")
    Single<AdRewardTestS2C> adRewardTest(@Body RequestBody body);

    /**
     * Unlike the other paths this one has no leading slash, so Retrofit appends it to the base
     * URL's path instead of replacing that path; with a base URL whose path is /api/ the request
     * goes to /api/device/info, not /device/info.
     */
    @Headers("_base_url:api_cheat")
    @POST("device/info")
    Single<RespBaseBean> deviceInfo(@Body RequestBody body);

    @Headers("_base_url:api_cheat")
    @POST("/device/allpackage")
    Single<RespBaseBean> allApps(@Body RequestBody body);

    @Headers("_base_url:api_cheat")
    @POST("/device/package")
    Single<RespBaseBean> partApps(@Body RequestBody body);

    @Headers("_base_url:api_cheat")
    @POST("/ad/status")
    Single<RespBaseBean> adStatus(@Body RequestBody body);

    @Headers("_base_url:api_cbd")
    @POST("/st/platform/report")
    Single<RespBaseBean> adTaskReport(@Body RequestBody body);

    @Headers("_base_url:api_cbd")
    @POST("/app/list")
    Single<AppListS2C> cbdAppList(@Body RequestBody body);

    @Headers("_base_url:api_cbd")
    @POST("/reward")
    Single<RespBaseBean> cbdReward(@Body RequestBody body);

    @Headers("_base_url:api_cbd")
    @POST("/client/conf")
    Single<CbdConfigS2C> cbdConf(@Body RequestBody body);

    @Headers("_base_url:api_cbd")
    @POST("/reward/uncomplete")
    Single<AdTaskRewardS2C> rewardUncompleteCbd(@Body RequestBody body);
}
