/*
 * Implements the library's ILibRemote by turning each request bean into an okhttp RequestBody with
 * the RemoteApiBase helpers and handing it to the matching ServerApi method, returning Retrofit's
 * Single unchanged. The constructor builds a RemoteHelper, keeps its two Retrofit clients and
 * creates the ServerApi proxy from the main one, and every call then goes through that proxy. No
 * threading, retry or error mapping is added here, and nothing is sent until a caller subscribes
 * to the returned Single. Most calls use commonEncrpytGet, while commonHandler-free H5 traffic
 * goes through commonH5Request, which builds its body with setParamsH5 and picks its base-url key
 * at run time.
 */
package com.xz.game.mainapp.remote;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.alneto.device.DeviceCore;
import com.alneto.http.RemoteApiBase;
import com.alneto.http.RemoteHelper;
import com.alneto.http.bean.NetBean;
import com.alneto.http.bean.ReqBaseBean;
import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.interfaces.ILibRemote;
import com.alneto.http.packages.ActionStatC2S;
import com.alneto.http.packages.ActionStatS2C;
import com.alneto.http.packages.ApkVersionS2C;
import com.alneto.http.packages.BindOldWxS2C;
import com.alneto.http.packages.BindPhoneS2C;
import com.alneto.http.packages.BindWxC2S;
import com.alneto.http.packages.BindWxS2C;
import com.alneto.http.packages.BwConfigS2C;
import com.alneto.http.packages.BwRewardC2S;
import com.alneto.http.packages.BwRewardS2C;
import com.alneto.http.packages.CommonC2S;
import com.alneto.http.packages.ConfigS2C;
import com.alneto.http.packages.DeviceTokenC2S;
import com.alneto.http.packages.GlobalConfigS2C;
import com.alneto.http.packages.IdNoC2S;
import com.alneto.http.packages.InviteBindC2S;
import com.alneto.http.packages.LogoutS2C;
import com.alneto.http.packages.NewUserS2C;
import com.alneto.http.packages.UserAssetC2S;
import com.alneto.http.packages.UserAssetS2C;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * Each new RemoteApi builds its own RemoteHelper and proxy; there is no shared instance as in
 * WelteNoRemoteApi, so whoever constructs it decides how many exist.
 */
public class RemoteApi extends RemoteApiBase implements ILibRemote {
    private static final String TAG = "LibRemote";
    RemoteHelper helper;
    protected Retrofit mRetrofit;
    protected Retrofit mUploadRetrofit;

    private ServerApi api;

    public RemoteApi() {
        helper = new RemoteHelper();
        mRetrofit = helper.getRetrofit();
        mUploadRetrofit = helper.getUploadRetrofit();
        // The proxy must be created after mRetrofit is assigned, since ServerApi's paths and
        // headers are bound to that client.
        api = mRetrofit.create(ServerApi.class);
    }

    @Override
    public Single<NewUserS2C> newUserC2S(ReqBaseBean newUserC2S) {
        RequestBody requestBody = commonEncrpytGet(newUserC2S);
        // The token and device ids are read when this method runs, not when the Single is
        // subscribed, so a token changed in between is not picked up.
        String token = Global.getUserInfo().getToken();
        String imei = DeviceCore.getInstance().getImei();
        String imeiOther = DeviceCore.getInstance().getImeiOther();
        String oaid = DeviceCore.getInstance().getOaid();
        // Uses the /user/visit variant that adds token, imei1, imei2 and oaid as query parameters;
        // Retrofit leaves out any of them that is null.
        return api.newUserC2S1(requestBody, token, imei, imeiOther, oaid);
    }

    @Override
    public Single<LogoutS2C> logoutC2S(ReqBaseBean logout) {
        RequestBody requestBody = commonEncrpytGet(logout);
        return api.logoutC2S(requestBody);
    }

    @Override
    public Single<LogoutS2C> removeAccount(ReqBaseBean bean) {
        RequestBody requestBody = commonEncrpytGet(bean);
        // Account removal posts to /user/destroy but reuses the logout response type.
        return api.destroyC2S(requestBody);
    }

    @Override
    public Single<BindWxS2C> login(ReqBaseBean login) {
        RequestBody requestBody = commonEncrpytGet(login);
        // login posts to /user/wx/bind and shares BindWxS2C with bindWx, which posts to a
        // different path.
        return api.login(requestBody);
    }

    @Override
    public Single<BindOldWxS2C> bindOldWx(ReqBaseBean bindOldWx) {
        RequestBody requestBody = commonEncrpytGet(bindOldWx);
        return api.bindOldWx(requestBody);
    }

    @Override
    public Single<BindPhoneS2C> bindPhone(ReqBaseBean bindPhone) {
        RequestBody requestBody = commonEncrpytGet(bindPhone);
        return api.bindPhone(requestBody);
    }

    @Override
    public Single<BindWxS2C> bindWx(BindWxC2S bindWxC2S) {
        RequestBody requestBody = commonEncrpytGet(bindWxC2S);
        return api.bindWx(requestBody);
    }

    @Override
    public Single<NetBean> commonH5Request(String baseUrl, String route, JsonObject jsonObject) {
        // An empty baseUrl defaults to the key logic_api, sent as the logic_api header of
        // commonH5Req; for example commonH5Request(null, "task/list", obj) posts to /task/list
        // with that header set to logic_api.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "logic_api";
        }
        if (TextUtils.isEmpty(route)) {
            LogUtils.e("route 不能空");
        }
        RequestBody requestBody = setParamsH5(jsonObject);
        return api.commonH5Req(baseUrl, route, requestBody);
    }

    @Override
    public Single<ApkVersionS2C> versionConf() {
        // No caller input: a fresh ReqBaseBean is encoded, as globalConf also does.
        RequestBody requestBody = commonEncrpytGet(new ReqBaseBean());
        return api.versionConf(requestBody);
    }

    @Override
    public Single<ConfigS2C> getConfig(ReqBaseBean avloVerConfig) {
        RequestBody requestBody = commonEncrpytGet(avloVerConfig);
        return api.getConfig(requestBody);
    }

    @Override
    public Single<ActionStatS2C> actionLog(ActionStatC2S actionStatC2S) {
        RequestBody requestBody = commonEncrpytGet(actionStatC2S);
        // Event reports go to the report_api base-url key rather than logic_api.
        return api.actionLog(requestBody);
    }

    @Override
    public Single<RespBaseBean> inviteBind(InviteBindC2S inviteBindC2S) {
        RequestBody requestBody = commonEncrpytGet(inviteBindC2S);
        return api.inviteBind(requestBody);
    }

    @Override
    public Single<RespBaseBean> userVerify(IdNoC2S idNoC2S) {
        RequestBody requestBody = commonEncrpytGet(idNoC2S);
        return api.userVerify(requestBody);
    }

    /**
     * 全局配置
     *
     * @return
     */
    @Override
    public Single<GlobalConfigS2C> globalConf() {
        RequestBody requestBody = commonEncrpytGet(new ReqBaseBean());
        return api.globalConf(requestBody);
    }

    /**
     * 设备token上报
     *
     * @return
     */
    @Override
    public Single<RespBaseBean> deviceToken(DeviceTokenC2S deviceTokenC2S) {
        // Device tokens use the api_cheat base-url key, unlike the logic_api calls around it.
        return api.deviceToken(commonEncrpytGet(deviceTokenC2S));
    }

    @Override
    public Single<UserAssetS2C> userAsset(UserAssetC2S userAssetC2S) {
        return api.userAsset(commonEncrpytGet(userAssetC2S));
    }

    /**
     * 保活配置
     *
     * @param bwConfigC2S
     * @return
     */
    @Override
    public Single<BwConfigS2C> bwConfig(CommonC2S bwConfigC2S) {
        return api.bwConfig(commonEncrpytGet(bwConfigC2S));
    }

    /**
     * 保活奖励
     *
     * @param bwReward
     * @return
     */
    @Override
    public Single<BwRewardS2C> bwReward(BwRewardC2S bwReward) {
        return api.bwReward(commonEncrpytGet(bwReward));
    }
}
