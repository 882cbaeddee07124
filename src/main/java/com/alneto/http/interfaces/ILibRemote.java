package com.alneto.http.interfaces;

import com.google.gson.JsonObject;
import com.alneto.http.bean.NetBean;
import com.alneto.http.bean.ReqBaseBean;
import com.alneto.http.bean.RespBaseBean;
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

import io.reactivex.Single;

/**
 * The app's server API, reached through Global.getRemoteApi().
 */
public interface ILibRemote {
    Single<NewUserS2C> newUserC2S(ReqBaseBean newUserC2S);

    Single<LogoutS2C> logoutC2S(ReqBaseBean logout);

    Single<LogoutS2C> removeAccount(ReqBaseBean bean);

    Single<BindWxS2C> login(ReqBaseBean login);

    Single<BindOldWxS2C> bindOldWx(ReqBaseBean bindOldWx);

    Single<BindPhoneS2C> bindPhone(ReqBaseBean bindPhone);

    Single<BindWxS2C> bindWx(BindWxC2S bindWxC2S);

    Single<NetBean> commonH5Request(String baseUrl, String route, JsonObject jsonObject);

    Single<ApkVersionS2C> versionConf();

    Single<ConfigS2C> getConfig(ReqBaseBean avloVerConfig);

    Single<ActionStatS2C> actionLog(ActionStatC2S actionStatC2S);

    Single<RespBaseBean> inviteBind(InviteBindC2S inviteBindC2S);

    Single<RespBaseBean> userVerify(IdNoC2S idNoC2S);

    Single<GlobalConfigS2C> globalConf();

    Single<RespBaseBean> deviceToken(DeviceTokenC2S deviceTokenC2S);

    Single<UserAssetS2C> userAsset(UserAssetC2S userAssetC2S);

    Single<BwConfigS2C> bwConfig(CommonC2S bwConfigC2S);

    Single<BwRewardS2C> bwReward(BwRewardC2S bwReward);

    /**
     * Fills the common request parameters into bean.
     */
    void setCommonParams(ReqBaseBean bean);
}
