/*
 * Runs a singleton flow that pays a reward for watching a rewarded video ad, clicking it,
 * installing the advertised app and opening that app. Callers first fetch a PromoteEcpmConfig for
 * either the popup or the click task type through getConfig, which stores the config and picks the
 * ad placement; showDialog then opens a PromoteCommonDialog with this manager as its callback. The
 * dialog's status code drives sure(): 0 or 500 plays the ad, 3 launches the installed package and
 * 4 claims the reward. RxBus events for ad notice clicks, ad clicks and app installs move that
 * status on, and a non-null dialog marks the flow as running.
 */
package com.welteno.promoteecpm;

import android.text.TextUtils;

import com.alneto.define.LogicTag;
import com.alneto.events.InstallAppEvent;
import com.alneto.events.PromoteRewardEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.interfaces.ICallBack;
import com.alneto.interfaces.INetCall;
import com.alneto.interfaces.IPromoteButtonShow;
import com.alneto.interfaces.IWatchAd;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.welteno.StatManager;
import com.welteno.http.packages.PromoteEcpmC2S;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.XZGlobal;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.AdClickEvent;
import com.welteno.preload.AdNoticeClickEvent;
import com.welteno.preload.RewardAdMgr;
import com.welteno.promoteecpm.widget.GiveupNoitceDialog;
import com.welteno.promoteecpm.widget.PromoteCommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

// 提升ECPM收益的单例管理类
public class PromoteEcpmMgr implements ICallBack {

    /**
     * Most recently fetched task config, replaced on each successful getConfig; isValid,
     * showDialog, getReward, abortReward and the open delay all read it.
     */
    private PromoteEcpmConfig config;
    /**
     * Task dialog now on screen; null means no flow is running, and closeDialog puts it back to
     * null.
     */
    private PromoteCommonDialog dialog;
    private static final String TAG = "PromoteEcpmMgr";
    private static volatile PromoteEcpmMgr instance;
    /**
     * Ad placement passed to both ad paths; getConfig sets it to popup_task or click_task,
     * depending on the type fetched.
     */
    private String pos = "pno";

    /**
     * Double-checked locking on a volatile field, so only one manager, and one set of RxBus
     * subscriptions, is ever created.
     */
    public static PromoteEcpmMgr getInstance() {
        if (instance == null) {
            synchronized (PromoteEcpmMgr.class) {
                if (instance == null) {
                    instance = new PromoteEcpmMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Subscriptions are made once, in the constructor; each handler is observed on the main thread
     * because it reads or changes the dialog.
     */
    private PromoteEcpmMgr() {
        // Tapping the ad notice has the same effect as pressing the dialog's confirm button.
        RxBus.getInstance().toObservable(AdNoticeClickEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> sure());

        RxBus.getInstance().toObservable(AdClickEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evnet -> {
                    // Only clickType 2 counts as an ad click; recording it stops closeAd from
                    // resetting the status, and the dialog moves to 500.
                    if (evnet.clickType == 2) {
                        clickedAd = true;
                        if (dialog != null) {
                            dialog.setStatus(500);
                        }
                        LogUtils.i(TAG, "点击广告");
                    }
                });

        RxBus.getInstance().toObservable(InstallAppEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evnet -> {
                    // Installs are ignored while no dialog is open, so an install outside the flow
                    // records no package.
                    if(isRunning()) {
                        LogUtils.i(TAG, "安装成功：" + evnet.packName);
                        installedPkg = evnet.packName;
                        if (dialog != null) {
                            dialog.setStatus(3);
                        }
                        StatManager.getInstance().reportAppLogNewOldUser("promote_ecpm_installed", new HashMap<>());
                    }
                });
    }

    /**
     * Package from the last install event seen while running; sure() launches it at status 3, and
     * nothing here clears it.
     */
    private String installedPkg;//安装后的包名

    /**
     * Callback for the RewardAdMgr path: a failure shows a toast with a fixed message, and a
     * dismissal runs the shared closeAd.
     */
    private XZIAdLogicHandler logAdLogicHandler = new XZIAdLogicHandler() {
        @Override
        public void onAdFailed(String error) {
            adTaskFailed("广告未准备好，请稍后试下");
        }

        @Override
        public void onAdDismissed(XZAdInfo xzAdInfo) {
            LogUtils.i(TAG, "clickedAd:" + clickedAd);
            closeAd();
        }

        @Override
        public void showSuccess() {

        }
    };

    /**
     * Set by AdClickEvent during an ad; read and reset in closeAd, and also reset in adTaskFailed.
     */
    private boolean clickedAd;

    /**
     * The ad SDK is chosen by Global.appConfig().isTopOn(); on both paths a close leads to closeAd
     * and a failure to adTaskFailed with the same message.
     */
    private void showRewardAd() {
        if (!Global.appConfig().isTopOn()) {
            RewardAdMgr.getInstance().showAd(Global.getApp().currentMainActivity(), logAdLogicHandler, pos, 2);
        } else {
            Global.getAdSdkMoudleMgr().showRewardAdForTag(Global.getApp().currentActivity(), new IWatchAd() {
                @Override
                public void ready() {

                }

                @Override
                public void showSuccess() {

                }

                @Override
                public void onShowFailed() {
                    adTaskFailed("广告未准备好，请稍后试下");
                }

                @Override
                public void onClose(CommonEcpmData commonEcpmData) {
                    LogUtils.i(TAG, "clickedAd:" + clickedAd);
                    closeAd();
                }
            }, pos, LogicTag.GAME.getDesc(), 2);
        }
    }

    /**
     * If the ad closes without a click, status 500 lets the next confirm replay the ad, since
     * sure() treats 500 like 0.
     */
    private void closeAd() {
        if (!clickedAd && dialog != null) {//关闭广告并且没有点击广告 且弹窗未关闭
            dialog.setStatus(500);
        }
        clickedAd  =false;
        // Runs after every close, whether or not the ad was clicked; the server reply carries the
        // video reward shown in a toast.
        abortReward();
        PromoteEcpmConfig.promoteClickShowMaxStat(config);//就尝试执行一下 当前份额是否用完
    }

    /**
     * A failed ad clears the click flag and shows the error, except noclick, which is shown only
     * in debug mode.
     */
    private void adTaskFailed(String error) {
        clickedAd = false;
        if("noclick".equals(error)) {//未点击就关闭广告的情况，仅调试时提示
            if (Global.isAppDebugMode()) {
                ToastUtils.show("没有点击就关闭了广告");
            }
        } else {
            ToastUtils.show(error);
        }
    }

    public boolean isRunning() {
        return dialog != null;
    }

    /**
     * When the feature is off, this returns without calling inc, so callers get neither success
     * nor error.
     */
    public void getConfig(INetCall inc, int type) {
        if (!Global.appConfig().isPromoteEcpmOpen()) {
            ToastUtils.show("此功能即将开放");
            return;
        }
        PromoteEcpmC2S s2CPromoteE = new PromoteEcpmC2S();

        // TASK_TYPE_POP selects the popup endpoint and any other type the click endpoint; on code
        // 0 the config and placement are set before inc.success, so callbacks already see the new
        // config.
        if (type == PromoteEcpmConfig.TASK_TYPE_POP) {
            XZGlobal.getRemoteApi().getPromotePopupEcpmConfig(s2CPromoteE).compose(RxUtils::toSimpleSingle).subscribe(c2S2 -> {
                if (c2S2.code == 0) {
                    WELTENO.i(TAG, "提升配置请求成功" + type);
                    setConfig(c2S2.data, type);
                    pos = "popup_task";
                    inc.success();
                } else {
                    inc.error();
                    if(WELTENO.isDebug()) {
                        ToastUtils.show("提升配置请求失败:" + c2S2.msg + "--" + type);
                    }
                    WELTENO.i(TAG, "提升配置 请求失败:-->" + c2S2.msg + "--" + type);
                }
            }, e -> {
                inc.error();
                if(WELTENO.isDebug()) {
                    ToastUtils.show("提升配置请求异常:" + e.getMessage());
                }
                WELTENO.i(TAG, "提升配置 请求异常:-->" + e.getMessage());
            });
        } else {
            XZGlobal.getRemoteApi().getPromoteClickEcpmConfig(s2CPromoteE).compose(RxUtils::toSimpleSingle).subscribe(c2S2 -> {
                if (c2S2.code == 0) {
                    WELTENO.i(TAG, "提升配置请求成功" + type);
                    setConfig(c2S2.data, type);
                    pos = "click_task";
                    inc.success();
                } else {
                    inc.error();
                    if(WELTENO.isDebug()) {
                        ToastUtils.show("提升配置请求失败:" + c2S2.msg + "--" + type);
                    }
                    WELTENO.i(TAG, "提升配置 请求失败:-->" + c2S2.msg + "--" + type);
                }
            }, e -> {
                inc.error();
                if(WELTENO.isDebug()) {
                    ToastUtils.show("提升配置请求异常:" + e.getMessage());
                }
                WELTENO.i(TAG, "提升配置 请求异常:-->" + e.getMessage());
            });
        }

    }

    //针对 不同的config 进行设置
    private void setConfig(PromoteEcpmConfig config, int type) {
        // Stamping config_type on the config lets abortReward and isClickTask pick the matching
        // endpoints later.
        this.config = config;
        this.config.config_type = type;
    }

    /**
     * PromoteRewardEvent is posted before the request, whatever its outcome; with a null config
     * nothing is sent. The dialog closes only on code 0, so a failure leaves it at status 4 for
     * another try.
     */
    public void getReward() {
        RxBus.getInstance().post(new PromoteRewardEvent());
        PromoteEcpmC2S s2CPromoteE = new PromoteEcpmC2S();
        if (config != null) {
            // Notice text is built from the stored config before the request, not from the server
            // reply.
            StringBuffer buffer = getRewardNoticeStr(config, "恭喜获得：");
            if (PromoteEcpmConfig.isClickTask(config)) {
                XZGlobal.getRemoteApi().getPromoteEcpmReward(s2CPromoteE).compose(RxUtils::toSimpleSingle).subscribe(c2S2 -> {
                    if (c2S2.code == 0) {
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                        WELTENO.i(TAG, buffer.toString());
                        ToastUtils.show(buffer.toString());
                        closeDialog();
                    } else {
                        if(WELTENO.isDebug()) {
                            ToastUtils.show("提升奖励请求失败:" + c2S2.msg + "--");
                        }
                        WELTENO.i(TAG, "提升奖励 请求失败:-->" + c2S2.msg + "--");
                    }
                }, e -> {
                    if(WELTENO.isDebug()) {
                        ToastUtils.show("提升奖励请求异常:" + e.getMessage());
                    }
                    WELTENO.i(TAG, "提升奖励 请求异常:-->" + e.getMessage());
                });
            } else {
                XZGlobal.getRemoteApi().getPromoteEcpmPopupReward(s2CPromoteE).compose(RxUtils::toSimpleSingle).subscribe(c2S2 -> {
                    if (c2S2.code == 0) {
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                        WELTENO.i(TAG, buffer.toString());
                        ToastUtils.show(buffer.toString());
                        closeDialog();
                    } else {
                        if(WELTENO.isDebug()) {
                            ToastUtils.show("提升奖励请求失败1:" + c2S2.msg + "--");
                        }
                        WELTENO.i(TAG, "提升奖励 请求失败1:-->" + c2S2.msg + "--");
                    }
                }, e -> {
                    if(WELTENO.isDebug()) {
                        ToastUtils.show("提升奖励请求异常1:" + e.getMessage());
                    }
                    WELTENO.i(TAG, "提升奖励 请求异常:1-->" + e.getMessage());
                });
            }
        }
    }

    /**
     * Builds the toast text from a config's reward: with gold 100 and coupon 2 and the prefix
     * 恭喜获得：, the result is 恭喜获得：金币100、优惠券2. A null reward gives the generic gold text, and a null
     * config gives an empty buffer with no prefix.
     */
    private StringBuffer getRewardNoticeStr(PromoteEcpmConfig config, String prefixStr) {
        if (config == null) {
            return new StringBuffer();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefixStr);
        if (config.reward == null) {
            buffer.append("金币奖励");
        } else {
            if (config.reward.gold > 0) {
                buffer.append("金币" + config.reward.gold);
            }
            if (config.reward.coupon > 0) {
                buffer.append("、优惠券" + config.reward.coupon);
            }
        }
        return buffer;
    }

    /**
     * Fetches the popup config and shows the dialog only if the task is valid; a fetch error shows
     * nothing.
     */
    public void showPopDialog() {
        getConfig(new INetCall() {
            @Override
            public void success() {
                if (!isValid()) {
                    return;
                }
                showDialog();
            }

            @Override
            public void error() {

            }
        }, PromoteEcpmConfig.TASK_TYPE_POP);
    }

    /**
     * Same as showPopDialog, but for the click task config.
     */
    public void showDialogForClick() {
        getConfig(new INetCall() {
            @Override
            public void success() {
                if (!isValid()) {
                    return;
                }
                showDialog();
            }

            @Override
            public void error() {

            }
        }, PromoteEcpmConfig.TASK_TYPE_CLICK);
    }

    /**
     * Closing any open dialog first means repeated taps leave one dialog; the dialog gets this
     * manager as its ICallBack, so its buttons come back to sure and cancel.
     */
    public void showDialog() {
        if (!isValid()) {
            return;
        }
        // 重复点击处理
        closeDialog();
        dialog = new PromoteCommonDialog(Global.getApp().currentActivity());
        dialog.showDialog(this, config);
    }

    /**
     * False when there is no config or open_task is off; in debug mode the toast tells the two
     * cases apart.
     */
    public boolean isValid() {
        if (config == null || !config.open_task) {
            if (config == null) {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("任务配置为空");
                }
                return false;
            }
            if (Global.isAppDebugMode()) {
                ToastUtils.show("提升任务没开!");
            }
            return false;
        }
        return true;
    }

    @Override
    public void sure() {
        if (dialog == null) {
            if (Global.isAppDebugMode()) {
                LogUtils.e(TAG, "dialog is null why ??");
                ToastUtils.show("dialog is null why ??");
            }
            return;
        }
        // 安装完成的情况
        if (dialog.getStatus() == 3) {
            // 无法打开的情况
            if (Global.isAppDebugMode() && TextUtils.isEmpty(installedPkg)) {
                LogUtils.e(TAG, "安装包名为空，无法打开");
                ToastUtils.show("安装包名为空，无法打开");
                return;
            } else if (TextUtils.isEmpty(installedPkg)) {
                LogUtils.e(TAG, "安装包名为空，无法打开1");
            }

            // 可以打开的情况
            if (!TextUtils.isEmpty(installedPkg)) {//为空字符串则什么都不做
                // Launch result from Utils.startApp: failure and success are reported under
                // separate stat keys.
                boolean result = Utils.startApp(Global.getApp().currentActivity(), installedPkg);
                if (!result) {
                    if (Global.isAppDebugMode()) {
                        LogUtils.e(TAG, "打开APP失败，请在手机桌面上打开");
                        ToastUtils.show("打开APP失败，请在手机桌面上打开");
                    }
                    StatManager.getInstance().reportAppLogNewOldUser("promote_ecpm_opened_failed", new HashMap<>());
                } else {// 打开成功的情况
                    StatManager.getInstance().reportAppLogNewOldUser("promote_ecpm_opened", new HashMap<>());
                    // open_delay_time is in seconds: 5 gives 5000 ms, after which the next confirm
                    // claims the reward. The null check covers a dialog closed during the wait.
                    Global.getInstance().postDelayOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.setStatus(4);
                            }
                        }
                    }, config.open_delay_time * 1000);
                }
            }

        }

        if (dialog.getStatus() == 4) {// 获取奖励点击的情况
            StatManager.getInstance().reportAppLogNewOldUser("promote_ecpm_rewarded", new HashMap<>());
            getReward();
        }

        if (dialog.getStatus() == 0 || dialog.getStatus() == 500) { // 去观看视频
            showRewardAd();
        }
    }

    @Override
    public void cancel() {
        if (dialog == null) {
            return;
        }

        // 无条件关闭
        if (dialog.getStatus() == 0) {
            closeDialog();
        } else {// 有条件关闭
            StatManager.getInstance().reportAppLogNewOldUser("promote_ecpm_canceled", new HashMap<>());
            showNoitceForClose();
        }

    }

    private void showNoitceForClose() {
        // This local dialog hides the field of the same name. Its sure only dismisses the notice
        // and keeps the task, while its cancel also closes the task dialog held in the field.
        GiveupNoitceDialog dialog = new GiveupNoitceDialog(Global.getApp().currentActivity());
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                closeDialog();
            }
        });
    }

    /**
     * config_type picks the endpoint: the click variant also posts UserAssetRefreshEvent, and both
     * build the toast from the reply's data.
     */
    private void abortReward() {
        PromoteEcpmC2S s2CPromoteE = new PromoteEcpmC2S();
        // 点击的放弃奖励
        if (config.config_type == PromoteEcpmConfig.TASK_TYPE_CLICK) {
            XZGlobal.getRemoteApi().getPromoteEcpmAbort(s2CPromoteE).compose(RxUtils::toSimpleSingle).subscribe(c2S2 -> {
                if (c2S2.code == 0) {
                    RxBus.getInstance().post(new UserAssetRefreshEvent());
                    StringBuffer buffer = getRewardNoticeStr(c2S2.data, "视频广告奖励：");
                    ToastUtils.show(buffer.toString());
                } else {
                    if(WELTENO.isDebug()) {
                        ToastUtils.show("提升放弃奖励请求失败:" + c2S2.msg + "--");
                    }
                    WELTENO.i(TAG, "提升放弃奖励 请求失败:-->" + c2S2.msg + "--");
                }
            }, e -> {
                if(WELTENO.isDebug()) {
                    ToastUtils.show("提升放弃奖励请求异常:" + e.getMessage());
                }
                WELTENO.i(TAG, "提升放弃奖励 请求异常:-->" + e.getMessage());
            });
        } else {
            // 弹窗的放弃奖励
            XZGlobal.getRemoteApi().getPromoteEcpmPopupAbort(s2CPromoteE).compose(RxUtils::toSimpleSingle).subscribe(c2S2 -> {
                if (c2S2.code == 0) {
                    StringBuffer buffer = getRewardNoticeStr(c2S2.data, "视频广告奖励：");
                    ToastUtils.show(buffer.toString());
                } else {
                    if(WELTENO.isDebug()) {
                        ToastUtils.show("提升放弃奖励请求失败:" + c2S2.msg + "--");
                    }
                    WELTENO.i(TAG, "提升放弃奖励 请求失败:-->" + c2S2.msg + "--");
                }
            }, e -> {
                if(WELTENO.isDebug()) {
                    ToastUtils.show("提升放弃奖励请求异常:" + e.getMessage());
                }
                WELTENO.i(TAG, "提升放弃奖励 请求异常:-->" + e.getMessage());
            });
        }
    }

    /**
     * Safe to call repeatedly: dismisses the dialog and clears the field that isRunning reads.
     */
    private void closeDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
    }

    /**
     * Serialized to JSON for the Unity callback; isShow stays false unless success sets it.
     */
    class ClickShowData {
        public boolean isShow;
    }

    // Unity对外接口
    public void isPromoteClickShow(String handler){
        getConfig(new INetCall() {
            @Override
            public void success() {
                ClickShowData data = new ClickShowData();
                data.isShow = isValid() ? !PromoteEcpmConfig.isPromoteClickShowMax(config) : false;
                Global.getUnityBridge().callbackToGame(
                        handler,
                        GsonUtils.getInstance().toJson(data),
                        ""
                );
            }

            @Override
            public void error() {
                ClickShowData data = new ClickShowData();
                Global.getUnityBridge().callbackToGame(
                        handler,
                        GsonUtils.getInstance().toJson(data),
                        ""
                );
            }

        }, PromoteEcpmConfig.TASK_TYPE_CLICK);
    }

    /**
     * Same check as the Unity variant, but reported through a native IPromoteButtonShow listener.
     */
    public void isPromoteClickShow(IPromoteButtonShow v){
        getConfig(new INetCall() {
            @Override
            public void success() {

                v.valid( isValid() ? !PromoteEcpmConfig.isPromoteClickShowMax(config) : false);

            }

            @Override
            public void error() {
                v.valid(false);
            }

        }, PromoteEcpmConfig.TASK_TYPE_CLICK);
    }
}
