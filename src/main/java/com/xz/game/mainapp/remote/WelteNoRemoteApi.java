/*
 * Gives the IXZSdkRemoteApi interface a single process-wide client that encodes each request bean
 * and forwards it to the matching WelteNoServerApi method, returning the Retrofit Single as is.
 * Callers reach it only through getInstance, which builds the RemoteHelper, both Retrofit clients
 * and the proxy once. Two encoders split the calls: commonEncrpytGet serves the ad config, stat,
 * ecpm, reward-test, shanhu and promote calls, while commonEncrpytGetCbd serves adStatus, the cbd
 * calls, the app lists and deviceInfo. As in RemoteApi, nothing is sent until the returned Single
 * is subscribed.
 */
package com.xz.game.mainapp.remote;

import com.alneto.http.RemoteApiBase;
import com.alneto.http.RemoteHelper;
import com.alneto.http.bean.ReqBaseBean;
import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.packages.ConditionUpdateC2S;
import com.welteno.http.bean.AdConfigData;
import com.welteno.http.packages.AdEcpmConfigC2S;
import com.welteno.http.packages.AdEcpmConfigS2C;
import com.welteno.http.packages.AdRewardTestC2S;
import com.welteno.http.packages.AdRewardTestS2C;
import com.welteno.http.packages.AdStatReportC2S;
import com.welteno.http.packages.AdStatusC2S;
import com.welteno.http.packages.AdTaskReportC2S;
import com.welteno.http.packages.AdTaskRewardC2S;
import com.welteno.http.packages.AdTaskRewardS2C;
import com.welteno.http.packages.AppInfoListC2S;
import com.welteno.http.packages.AppListC2S;
import com.welteno.http.packages.AppListS2C;
import com.welteno.http.packages.CbdConfigC2S;
import com.welteno.http.packages.CbdConfigS2C;
import com.welteno.http.packages.PromoteEcpmC2S;
import com.welteno.http.packages.PromoteEcpmRewardS2C;
import com.welteno.http.packages.PromoteEcpmS2C;
import com.welteno.http.packages.ShanHuRewardC2S;
import com.welteno.http.packages.ShanHuRewardS2C;
import com.welteno.http.packages.ShanhuConfigC2S;
import com.welteno.http.packages.ShanhuConfigS2C;
import com.welteno.interfaces.IXZSdkRemoteApi;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class WelteNoRemoteApi extends RemoteApiBase implements IXZSdkRemoteApi {

    RemoteHelper helper;
    protected Retrofit mRetrofit;
    protected Retrofit mUploadRetrofit;

    private WelteNoServerApi welteNoServerApi;

    /**
     * Holds the one instance, created on the first getInstance call and never reset.
     */
    private static WelteNoRemoteApi sInstance;


    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a client with its own
     * RemoteHelper.
     */
    public static WelteNoRemoteApi getInstance() {
        if (sInstance == null) {
            synchronized (WelteNoRemoteApi.class) {
                if (sInstance == null) {
                    sInstance = new WelteNoRemoteApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain a client and the proxy is built only once.
     */
    private WelteNoRemoteApi() {
        helper = new RemoteHelper();
        mRetrofit = helper.getRetrofit();
        mUploadRetrofit = helper.getUploadRetrofit();
        welteNoServerApi = mRetrofit.create(WelteNoServerApi.class);
    }

    @Override
    public Single<AdConfigData> adConf() {
        // No caller input: a fresh ReqBaseBean is encoded and sent through the proxy method
        // adPlatformConf.
        return welteNoServerApi.adPlatformConf(commonEncrpytGet(new ReqBaseBean()));
    }

    @Override
    public Single<RespBaseBean> conditionUpdate(ConditionUpdateC2S conditionUpdateC2S) {
        return welteNoServerApi.conditionUpdate(commonEncrpytGet(conditionUpdateC2S));
    }

    @Override
    public Single<RespBaseBean> gameAdStat(AdStatReportC2S request) {
        return welteNoServerApi.gameAdStat(commonEncrpytGet(request));
    }

    @Override
    public Single<AdEcpmConfigS2C> ecpmConfig(AdEcpmConfigC2S request) {
        return welteNoServerApi.ecpmConfig(commonEncrpytGet(request));
    }

    @Override
    public Single<AdRewardTestS2C> adRewardTest(AdRewardTestC2S request) {
        return welteNoServerApi.adRewardTest(commonEncrpytGet(request));
    }

    @Override
    public Single<RespBaseBean> adStatus(AdStatusC2S request) {
        // From here through deviceInfo every call uses commonEncrpytGetCbd; moving a call to the
        // other encoder changes how its body is built.
        return welteNoServerApi.adStatus(
                commonEncrpytGetCbd(request));
    }

    @Override
    public Single<AppListS2C> cbdAppList(AppListC2S request) {
        return welteNoServerApi.cbdAppList(
                commonEncrpytGetCbd(request));
    }

    @Override
    public Single<RespBaseBean> cbdAdTaskReport(AdTaskReportC2S request) {
        // cbdAdTaskReport maps to the proxy's adTaskReport.
        return welteNoServerApi.adTaskReport(
                commonEncrpytGetCbd(request));
    }

    @Override
    public Single<RespBaseBean> cbdReward(AdTaskRewardC2S request) {
        return welteNoServerApi.cbdReward(
                commonEncrpytGetCbd(request));
    }

    @Override
    public Single<AdTaskRewardS2C> cbdUnCompleteReward(AdTaskRewardC2S request) {
        // Takes the same AdTaskRewardC2S as cbdReward, but this proxy method, rewardUncompleteCbd,
        // returns AdTaskRewardS2C instead of a bare RespBaseBean.
        return welteNoServerApi.rewardUncompleteCbd(
                commonEncrpytGetCbd(request));
    }

    @Override
    public Single<CbdConfigS2C> cbdConf(CbdConfigC2S request) {
        return welteNoServerApi.cbdConf(commonEncrpytGetCbd(request));
    }

    @Override
    public Single<RespBaseBean> allApps(AppInfoListC2S request) {
        return welteNoServerApi.allApps(commonEncrpytGetCbd(request));
    }

    @Override
    public Single<RespBaseBean> partApps(AppInfoListC2S request) {
        // allApps and partApps take the same AppInfoListC2S and differ only in the proxy method
        // they call.
        return welteNoServerApi.partApps(commonEncrpytGetCbd(request));
    }

    @Override
    public Single<RespBaseBean> deviceInfo(ReqBaseBean request) {
        // deviceInfo takes a plain ReqBaseBean yet still goes through the cbd encoder.
        return welteNoServerApi.deviceInfo(commonEncrpytGetCbd(request));
    }

    @Override
    public Single<ShanhuConfigS2C> getShanhuConfig(ShanhuConfigC2S request) {
        // The shanhu and promote calls below return to commonEncrpytGet.
        return welteNoServerApi.getShanhuConfig(commonEncrpytGet(request));
    }

    @Override
    public Single<ShanHuRewardS2C> shanhuReward(ShanHuRewardC2S request) {
        return welteNoServerApi.shanhuReward(commonEncrpytGet(request));
    }

    @Override
    public Single<PromoteEcpmS2C> getPromotePopupEcpmConfig(PromoteEcpmC2S request) {
        // The popup config calls getPromoteEcpmPopupConfig, while getPromoteClickEcpmConfig below
        // calls getPromoteEcpmConfig, so the click variant is the proxy method without Popup in
        // its name.
        return welteNoServerApi.getPromoteEcpmPopupConfig(commonEncrpytGet(request));
    }

    @Override
    public Single<PromoteEcpmS2C> getPromoteClickEcpmConfig(PromoteEcpmC2S request) {
        return welteNoServerApi.getPromoteEcpmConfig(commonEncrpytGet(request));
    }

    @Override
    public Single<PromoteEcpmRewardS2C> getPromoteEcpmReward(PromoteEcpmC2S request) {
        return welteNoServerApi.getPromoteEcpmReward(commonEncrpytGet(request));
    }

    @Override
    public Single<PromoteEcpmRewardS2C> getPromoteEcpmPopupReward(PromoteEcpmC2S request) {
        return welteNoServerApi.getPromoteEcpmPopupReward(commonEncrpytGet(request));
    }

    @Override
    public Single<PromoteEcpmS2C> getPromoteEcpmPopupAbort(PromoteEcpmC2S request) {
        // Both abort calls return PromoteEcpmS2C, the same type as the config calls, not the
        // reward type.
        return welteNoServerApi.getPromoteEcpmPopupAbort(commonEncrpytGet(request));
    }

    @Override
    public Single<PromoteEcpmS2C> getPromoteEcpmAbort(PromoteEcpmC2S request) {
        return welteNoServerApi.getPromoteEcpmAbort(commonEncrpytGet(request));
    }
}
