/*
 * Declares every server call the ad layer makes, each one an RxJava Single that emits one reply or
 * an error. Callers such as CbdTaskModel reach the implementation through XZGlobal.getRemoteApi().
 * The calls cover the ad config and stats, the eCPM config, the CPD task list with its reports and
 * rewards, installed-app and device uploads, the Shanhu config and reward, and the promote-eCPM
 * popup and click flows.
 */
package com.welteno.interfaces;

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

import io.reactivex.Single;

/**
 * The ad layer's server calls (implemented by WelteNoRemoteApi, set into XZGlobal).
 */
public interface IXZSdkRemoteApi {
    /**
     * The only call that takes no request object; it replies with the AdSettings wrapped in
     * AdConfigData.
     */
    Single<AdConfigData> adConf();

    Single<RespBaseBean> conditionUpdate(ConditionUpdateC2S conditionUpdateC2S);

    Single<RespBaseBean> gameAdStat(AdStatReportC2S request);

    Single<AdEcpmConfigS2C> ecpmConfig(AdEcpmConfigC2S request);

    Single<AdRewardTestS2C> adRewardTest(AdRewardTestC2S request);

    Single<RespBaseBean> adStatus(AdStatusC2S request);

    /**
     * CbdTaskModel calls this with an AppListC2S that carries only the common parameters.
     */
    Single<AppListS2C> cbdAppList(AppListC2S request);

    Single<RespBaseBean> cbdAdTaskReport(AdTaskReportC2S request);

    /**
     * cbdReward and the next call share AdTaskRewardC2S, but only the uncomplete call replies with
     * a reward amount; this one gives the base response only.
     */
    Single<RespBaseBean> cbdReward(AdTaskRewardC2S request);

    Single<AdTaskRewardS2C> cbdUnCompleteReward(AdTaskRewardC2S request);

    Single<CbdConfigS2C> cbdConf(CbdConfigC2S request);

    /**
     * allApps and partApps take the same request type, and both reply with the base response only.
     */
    Single<RespBaseBean> allApps(AppInfoListC2S request);

    Single<RespBaseBean> partApps(AppInfoListC2S request);

    Single<RespBaseBean> deviceInfo(ReqBaseBean request);

    Single<ShanhuConfigS2C> getShanhuConfig(ShanhuConfigC2S request);

    Single<ShanHuRewardS2C> shanhuReward(ShanHuRewardC2S request);

    /**
     * All promote-eCPM calls take PromoteEcpmC2S: the info and abort calls reply with
     * PromoteEcpmConfig, and the reward calls reply with PromoteEcpmRewardS2C.
     */
    Single<PromoteEcpmS2C> getPromotePopupEcpmConfig(PromoteEcpmC2S request);

    Single<PromoteEcpmS2C> getPromoteClickEcpmConfig(PromoteEcpmC2S request);

    Single<PromoteEcpmRewardS2C> getPromoteEcpmReward(PromoteEcpmC2S request);

    Single<PromoteEcpmRewardS2C> getPromoteEcpmPopupReward(PromoteEcpmC2S request);

    Single<PromoteEcpmS2C> getPromoteEcpmPopupAbort(PromoteEcpmC2S request);

    Single<PromoteEcpmS2C> getPromoteEcpmAbort(PromoteEcpmC2S request);
}
