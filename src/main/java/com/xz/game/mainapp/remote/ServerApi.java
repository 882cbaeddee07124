/*
 * Declares the main server's endpoints as a Retrofit interface whose proxy RemoteApi creates;
 * every method is a POST that takes an already built RequestBody and yields an RxJava Single of
 * the typed response. The _base_url header on most methods carries a key such as logic_api,
 * report_api or api_cheat, and methods without it send no such header. All paths begin with a
 * slash, so Retrofit resolves them from the host root and drops any path in the client's base URL.
 * RemoteApi passes bodies through untouched, so changing a path or header here changes the request
 * for every caller.
 */
package com.xz.game.mainapp.remote;

import com.alneto.http.bean.NetBean;
import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.packages.ActionStatS2C;
import com.alneto.http.packages.ApkVersionS2C;
import com.alneto.http.packages.BindOldWxS2C;
import com.alneto.http.packages.BindPhoneS2C;
import com.alneto.http.packages.BindWxS2C;
import com.alneto.http.packages.BwConfigS2C;
import com.alneto.http.packages.BwRewardS2C;
import com.alneto.http.packages.ConfigS2C;
import com.alneto.http.packages.GlobalConfigS2C;
import com.alneto.http.packages.LogoutS2C;
import com.alneto.http.packages.MyS2C;
import com.alneto.http.packages.NewUserS2C;
import com.alneto.http.packages.UserAssetS2C;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * newUserC2S and newUserC2S1 share /user/visit; only the second adds token, imei1, imei2 and oaid
 * query parameters, and it is the one RemoteApi calls. The phone and WeChat binding endpoints
 * carry no _base_url header. commonH5Req sends a _base_url header whose value is the literal text
 * {logic_api}, an _flag_ header of h5, and a logic_api header carrying the caller's key; because
 * route_path is encoded = true, slashes in it stay as path separators, so "task/list" becomes
 * /task/list rather than /task%2Flist.
 */
public interface ServerApi {

    /**
     * 版本配置
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/client/version")
    Single<ApkVersionS2C> versionConf(@Body RequestBody requestBody);

    /**
     * app配置拉取
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/client/conf")
    Single<ConfigS2C> getConfig(@Body RequestBody requestBody);

    /**
     * 新增用户
     * @param requestBody
     * @return
     */
    @POST("/user/visit")
    Single<NewUserS2C> newUserC2S(@Body RequestBody requestBody);

    /**
     * 新增用户
     *
     * @param requestBody
     * @return
     */
    @POST("/user/visit")
    Single<NewUserS2C> newUserC2S1(
            @Body RequestBody requestBody
            , @Query("token") String token
            , @Query("imei1") String imei
            , @Query("imei2") String imeiOther
            , @Query("oaid") String oaid
    );

    /**
     * 用户登出
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/logout")
    Single<LogoutS2C> logoutC2S(@Body RequestBody requestBody);

    /**
     * 注销账户
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/destroy")
    Single<LogoutS2C> destroyC2S(@Body RequestBody requestBody);

    /**
     * 微信登录
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/wx/bind")
    Single<BindWxS2C> login(@Body RequestBody requestBody);

    /**
     * 手机绑定
     * @param requestBody
     * @return
     */
    @POST("/visitor/bind-mobile")
    Single<BindPhoneS2C> bindPhone(@Body RequestBody requestBody);

    /**
     * 微信绑定
     *
     * @param requestBody
     * @return
     */
    @POST("/visitor/bind-wechat")
    Single<BindWxS2C> bindWx(@Body RequestBody requestBody);

    /**
     * 老微信绑定
     *
     * @param requestBody
     * @return
     */
    @POST("/visitor/bind_old_wechat")
    Single<BindOldWxS2C> bindOldWx(@Body RequestBody requestBody);

    /**
     * h5替换通用请求
     *
     * @param logic_api  替换 base url 中的 {logic_api}
     * @param route_path
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:{logic_api}", "_flag_:h5"})
    @POST("/{route_path}")
    Single<NetBean> commonH5Req(@Header("logic_api") String logic_api, @Path(value = "route_path", encoded = true) String route_path, @Body RequestBody requestBody);

    /**
     * 日常初始化接口
     *
     * @param requestBody
     * @return
     */
    @POST("/day_init")
    Single<RespBaseBean> dayInitC2S(@Body RequestBody requestBody);

    /**
     * 事件上报
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:report_api"})
    @POST("/a")
    Single<ActionStatS2C> actionLog(@Body RequestBody requestBody);

    /**
     * Posts the encoded InviteBindC2S body from RemoteApi.inviteBind to /user/invite/bind under
     * the logic_api key, answering with a bare RespBaseBean, as userVerify and deviceToken also
     * do.
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/invite/bind")
    Single<RespBaseBean> inviteBind(@Body RequestBody requestBody);

    /**
     * 实名认证
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/verify")
    Single<RespBaseBean> userVerify(@Body RequestBody requestBody);

    /**
     * 全局配置
     *
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/global/conf")
    Single<GlobalConfigS2C> globalConf(@Body RequestBody requestBody);

    /**
     * 设备token上报
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:api_cheat"})
    @POST("/device/token")
    Single<RespBaseBean> deviceToken(@Body RequestBody requestBody);

    /**
     * 用户资产查询
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/asset")
    Single<UserAssetS2C> userAsset(@Body RequestBody requestBody);

    /**
     * 保活配置
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/baohuo/conf")
    Single<BwConfigS2C> bwConfig(@Body RequestBody requestBody);

    /**
     * 保活奖励
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/ingame/baohuo/reward")
    Single<BwRewardS2C> bwReward(@Body RequestBody requestBody);

    /**
     * 用户游戏信息拉取
     *
     * @param requestBody
     * @return
     */
    @Headers({"_base_url:logic_api"})
    @POST("/user/game")
    Single<MyS2C> userGame(@Body RequestBody requestBody);

}
