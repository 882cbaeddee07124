/*
 * Connects a Unity game to the Android host, translating JSON requests from the game into calls to
 * ad, account, task, network and UI managers. The game's JSON text enters postMessage, which reads
 * action_name and handler and routes to a matching static method. Most work is posted to the main
 * thread through Global.runOnMainThread. Results go back through callbackToGame, which wraps them
 * in a UnityReceiveData envelope and calls UnityPlayer.UnitySendMessage on the object and method
 * named by unityClassName and unityRecieveFuncName. The only mutable state is rewardAdHandler,
 * which holds one handler at a time: showRewardAd sets it and the shared adLogicHandler clears it
 * after replying. Other static methods either return values directly or post RxBus events.
 */
package com.sydetro.brigde;

import android.app.Activity;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;
import com.alneto.define.LogicTag;
import com.alneto.dialogs.protocol.ProtocalActivity;
import com.alneto.events.FlowAdEvent;
import com.alneto.events.HideCoverImgEvent;
import com.alneto.events.HistoryDialogShowEvent;
import com.alneto.events.ShanhuAdEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReqBaseBean;
import com.alneto.interfaces.IAdClose;
import com.alneto.interfaces.ICall;
import com.alneto.interfaces.IWatchAd;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.model.MainModuleMgr;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.PermissionUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.alneto.widget.LoadingDialog;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.RewardAdMgr;
import com.welteno.preload.group.FlowLoadAdMgr;
import com.welteno.preload.group.FullLoadAdMgr;
import com.welteno.preload.group.InterLoadAdMgr;
import com.welteno.preload.group.RewardEcpmAdMgr;
import com.welteno.promoteecpm.PromoteEcpmMgr;

public class UnityBridge {

    /**
     * Target object and method for every envelope sent by callbackToGame. These fields are public
     * and not final, so any code can redirect replies at runtime.
     */
    public static String unityClassName = "SentManager";
    public static String unityRecieveFuncName = "OnMessageReceive";
    private static final String TAG = "UnityBridge";

    /**
     * Reply envelope serialized by Gson in callbackToGame. handler echoes the id the game
     * supplied. error is set only when the error string is non-empty. data is set only when there
     * is no error and data is non-empty, so at most one of them is filled.
     */
    public static class UnityReceiveData {
        String handler;
        String error;
        JsonElement data;
    }

    /**
     * Values of action_name that postMessage matches with equals; only the names tested there do
     * anything when they arrive through postMessage.
     */
    public class GameAction {
        public final static String showReward = "showReward";
        public final static String showRewardListDialog = "showRewardListDialog"; // 展示历史奖励列表
        public final static String requestNet = "requestNet";
        public final static String cbdCallBack = "cbdCallBack";
        public final static String checkDownloadTaskFromLocal = "checkDownloadTaskFromLocal";
        public final static String taskJump = "taskJump";
        public final static String loginWx = "loginWx";
        public final static String shareApp = "shareApp";
        public final static String showFullVideoAd = "showFullVideoAd"; // 全屏视频广告
        public final static String showFlowAd = "showFlowAd";
        public final static String showInster = "showInster";
        public final static String requestInstallPermission = "requestInstallPermission"; // 授权
        public final static String saveImageToAlbum = "saveImageToAlbum";
        public final static String copyText = "copyText"; //复制到系统剪切板
        public final static String logOut = "logOut"; //退出登录
        public final static String removeAccont = "removeAccount";
        public final static String isShowClickEcpmButton = "isShowClickEcpmButton";
    }

    /**
     * Hands the whole remaining request object, without action_name, to the user-info module on
     * the main thread.
     */
    public static void shareApp(JsonObject jsonObj) {
        Global.getInstance().runOnMainThread(() -> {
            Global.getUserInfo().shareApp(jsonObj);
        });
    }

    /**
     * Runs on the caller's thread with an empty second argument; postMessage supplies the
     * request's "pos" field as the package name.
     */
    public static void requestInstallPermission(String jumpPkgName) {
        Global.getUserInfo().requestInstallPersmission(jumpPkgName, "");
    }

    public static void requestActivePermission(String jumpPkgName) {
        Global.getUserInfo().requestActivePersmission(jumpPkgName, "");
    }

    /**
     * Parses a JSON action from the game and dispatches it. A missing or null "handler" is treated
     * as empty. Actions without their own reply,
     * or unknown actions, fall through to an empty success callback at the end.
     */
    public static void postMessage(String message) {
        // action_name is removed right after it is read, so the objects later passed on to
        // requestServer and shareApp no longer carry it.
        JsonObject jsonObj = Utils.converJsonToJsonElement(message);
        String actionName = Utils.getStringByJsonElement(jsonObj.get("action_name"));
        jsonObj.remove("action_name");
        JsonElement handlerJson = jsonObj.get("handler");
        // A handler that is absent or JSON null becomes "", and callbackToGame ignores "". Such
        // requests therefore run without any reply.
        String handler = (handlerJson == null || handlerJson.isJsonNull()) ? "" : handlerJson.getAsString();
        // Without an action name nothing is dispatched; an error reply is sent only if the game
        // gave a handler to receive it.
        if (TextUtils.isEmpty(actionName)) {
            if (!TextUtils.isEmpty(handler)) {
                callbackToGame(handler, "", "action_name is empty");
            }
            return;
        }
        LogUtils.i(TAG, "actionName:" + actionName + ",handler:" + handler);
        // logic_api and route_path are stripped so the remaining fields, handler included, form
        // the request body. requestServer replies on its own, hence the early return.
        if (GameAction.requestNet.equals(actionName)) {
            JsonElement logicApi = jsonObj.get("logic_api");
            JsonElement routePath = jsonObj.get("route_path");
            String logicApiValue = Utils.getStringByJsonElement(logicApi);
            String routePathValue = Utils.getStringByJsonElement(routePath);
            jsonObj.remove("logic_api");
            jsonObj.remove("route_path");
            UnityBridge.requestServer(logicApiValue, routePathValue, jsonObj, handler);
            return;
        }
        // Reward ads reply through adDismissLogic once the ad closes or fails, so no generic reply
        // is sent here.
        if (GameAction.showReward.equals(actionName)) {
            JsonElement uiTypeJson = jsonObj.get("ui_type");
            JsonElement posJson = jsonObj.get("pos");
            String uiTypeValue = Utils.getStringByJsonElement(uiTypeJson);
            String posValue = Utils.getStringByJsonElement(posJson);
            UnityBridge.showRewardAd(uiTypeValue, posValue, handler);
            return;
        }
        if (GameAction.showFullVideoAd.equals(actionName)) {
            JsonElement uiTypeJson = jsonObj.get("ui_type");
            JsonElement posJson = jsonObj.get("pos");
            String uiTypeValue = Utils.getStringByJsonElement(uiTypeJson);
            String posValue = Utils.getStringByJsonElement(posJson);
            UnityBridge.showFullVideoAd(uiTypeValue, posValue, handler);
            return;
        }
        if (GameAction.showFlowAd.equals(actionName)) {
            JsonElement posJson = jsonObj.get("pos");
            String posValue = Utils.getStringByJsonElement(posJson);
            UnityBridge.showFlowAd(posValue, handler);
            return;
        }
        if (GameAction.showInster.equals(actionName)) {
            JsonElement posJson = jsonObj.get("pos");
            String posValue = Utils.getStringByJsonElement(posJson);
            UnityBridge.showInsterAd(posValue, handler);
            return;
        }
        if (GameAction.loginWx.equals(actionName)) {
            UnityBridge.loginWx(handler);
            return;
        }
        // This branch has no return, so after the request it reaches the empty success reply at
        // the end. The same holds for cbdCallBack, shareApp, showRewardListDialog, copyText and
        // saveImageToAlbum.
        if (GameAction.requestInstallPermission.equals(actionName)) {
            JsonElement posJson = jsonObj.get("pos");
            String posValue = Utils.getStringByJsonElement(posJson);
            UnityBridge.requestInstallPermission(posValue);
        }
        if (GameAction.logOut.equals(actionName)) {
            UnityBridge.logOut(handler);
            return;
        }
        if (GameAction.removeAccont.equals(actionName)) {
            UnityBridge.removeAccount(handler);
            return;
        }
        if (GameAction.cbdCallBack.equals(actionName)) {
            UnityBridge.showCbdTaskList();
        }
        if (GameAction.checkDownloadTaskFromLocal.equals(actionName)) {
            UnityBridge.checkDownloadTaskFromLocal(handler);
            return;
        }
        if (GameAction.shareApp.equals(actionName)) {
            UnityBridge.shareApp(jsonObj);
        }
        if (GameAction.showRewardListDialog.equals(actionName)) {
            UnityBridge.showRewardListDialog();
        }
        // Example: {"action_name":"copyText","text":"abc","handler":"h1"} calls copyText("abc"),
        // skips every later branch and then sends an envelope with only handler "h1" set.
        if (GameAction.copyText.equals(actionName)) {
            JsonElement textJson = jsonObj.get("text");
            String text = Utils.getStringByJsonElement(textJson);
            UnityBridge.copyText(text);
        }
        if (GameAction.saveImageToAlbum.equals(actionName)) {
            JsonElement titleJson = jsonObj.get("title");
            JsonElement picPathJson = jsonObj.get("pic_path");
            String title = Utils.getStringByJsonElement(titleJson);
            String picPath = Utils.getStringByJsonElement(picPathJson);
            UnityBridge.saveImageToAlbum(title, picPath);
        }
        // The handler is passed on to PromoteEcpmMgr and no reply is sent from here.
        if (GameAction.isShowClickEcpmButton.equals(actionName)) {
            isShowClickEcpmButton(handler);
            return;
        }
        // Reached by actions without their own reply and by unknown names; an empty handler means
        // the game gets nothing.
        if (!TextUtils.isEmpty(handler)) {
            callbackToGame(handler, "", "");
        }
    }

    /**
     * An empty handler sends nothing. A non-empty error wins and data is dropped. Otherwise data
     * is parsed as JSON, so it is embedded as a JSON value rather than a quoted string and must be
     * valid JSON text. Example: handler "h", data "{\"a\":1}" and error "" give an envelope whose
     * data is the object {"a":1}.
     */
    public static void callbackToGame(String handler, String data, String error) {
        if (TextUtils.isEmpty(handler)) {
            return;
        }
        UnityReceiveData dataObjHandler = new UnityReceiveData();
        dataObjHandler.handler = handler;
        // The envelope is filled and sent on the main thread. This applies to every caller,
        // including the network callbacks in requestServer.
        Global.getInstance().runOnMainThread(() -> {
            if (TextUtils.isEmpty(error)) {
                if (!TextUtils.isEmpty(data)) {
                    dataObjHandler.data = GsonUtils.getInstance().fromJson(data, JsonElement.class);
                }
            } else {
                dataObjHandler.error = error;
            }
            String str = GsonUtils.getInstance().toJson(dataObjHandler);
            UnityPlayer.UnitySendMessage(unityClassName, unityRecieveFuncName, str);
            LogUtils.i("UNITY_RECEIVE_NET_" + unityClassName + "-" + unityRecieveFuncName + "：", str);
        });
    }

    /**
     * Sends the raw string to any method on the same Unity object with no envelope or handler, for
     * example "RefreshUI" from UnityBrigeMgr.
     */
    public static void callUnity(String method, String jsonStr) {
        Global.getInstance().runOnMainThread(() -> {
            UnityPlayer.UnitySendMessage(unityClassName, method, jsonStr);
        });
    }

    /**
     * Handler of the most recent showRewardAd call. Each call replaces it, and it is reset to ""
     * after adLogicHandler replies, so only one pending reward ad can be answered through it.
     */
    private static String rewardAdHandler;
    /**
     * Shared listener for reward ads shown through showRewardAdForTag. ready and showSuccess do
     * nothing. A failed show replies with an empty CommonEcpmData and error "error". A close
     * replies with the ad's info and no error.
     */
    private static IWatchAd adLogicHandler = new IWatchAd() {
        @Override
        public void ready() {
        }

        @Override
        public void showSuccess() {
        }

        @Override
        public void onShowFailed() {
            adDismissLogic(new CommonEcpmData(), rewardAdHandler, "error");
            rewardAdHandler = "";
        }

        @Override
        public void onClose(CommonEcpmData info) {
            adDismissLogic(info, rewardAdHandler, "");
            rewardAdHandler = "";
        }
    };

    /**
     * ecpm is floored in place before serialization, so 12.7 is sent as 12.0. When error is
     * non-empty, callbackToGame drops the serialized info, so failure replies carry only the
     * error.
     */
    public static void adDismissLogic(CommonEcpmData info, String handler, String error) {
        LogUtils.i(TAG, "isRewared:" + info.isRewared + ",handler:" + handler + ",error:" + error);
        info.ecpm = Math.floor(info.ecpm);
        String infoStr = GsonUtils.getInstance().toJson(info);
        callbackToGame(handler, infoStr, error);
    }

    /**
     * Copies platform, sub-platform, real ecpm, click and reward flags, placement id, scenario and
     * logic tag from the ad SDK's info into the object sent to the game.
     */
    private static CommonEcpmData getCommonEcpmData(XZAdInfo info) {
        CommonEcpmData data = new CommonEcpmData();
        data.ad_platform = info.getPlatformName();
        data.sub_ad_platform = info.getSubPlatformName();
        data.ecpm = info.getRealEcpm();
        data.isClicked = info.isClicked();
        data.isRewared = info.getRewarded();
        data.slot_id = info.getmPlatformPlacementId();
        data.pos = info.getScenario();
        data.tag = info.getLogicTag();
        return data;
    }

    /**
     * The handler is stored before the main-thread task runs. When ads are off, a test ad info
     * goes through conditionUpdate with "close", and the callback records the watch and replies
     * straight to the handler, bypassing rewardAdHandler. When ads are on, approval mode shows a
     * full-screen video instead of a reward ad.
     */
    public static void showRewardAd(String uiType, String pos, String handler) {
        Global.isAppDebugMode();
        rewardAdHandler = handler;
        Global.getInstance().runOnMainThread(() -> {
            Activity curActivity = Global.getApp().currentActivity();
            LogUtils.i(TAG, "Handler:" + handler);
            if (!Global.appConfig().isOpenAd()) {
                XZAdInfo info = XZAdInfo.getTestXzAdInfo();
                RewardAdMgr.getInstance().conditionUpdate(info, "close", new ICall() {
                    @Override
                    public void call() {
                        if (info != null) {
                            WELTENO.getInstance().watchAd(info);
                            adDismissLogic(getCommonEcpmData(info), handler, "");
                        }
                    }
                });
            } else {
                // The loading dialog, with duration 3000, appears only when the config asks for it
                // and isReadyToShow("reward") returns 1.
                if (Global.appConfig().isShowLoadingForShowRewardAd() && Global.getAdSdkMoudleMgr().isReadyToShow("reward") == 1) {
                    LoadingDialog.getInstance().showByNoticeText(curActivity, "", 3000, null);
                }
                // In this branch the reply comes from showFullVideoAd with isRewared true, and
                // adLogicHandler is not involved, so rewardAdHandler keeps its value until the
                // next reward ad closes.
                if (ConfigMgr.getInstance().isApprove()) {
                    showFullVideoAd(uiType, pos, handler);
                } else {
                    Global.getAdSdkMoudleMgr().showRewardAdForTag(curActivity, adLogicHandler, pos, LogicTag.GAME.getDesc());
                }
            }
        });
    }

    /**
     * 展示全屏广告
     */
    public static void showFullVideoAd(String uiType, String pos, String funcHandler) {
        // Every outcome replies with isRewared true and no error: ads switched off, load failure,
        // or dismissal. Only a dismissal adds the platform, ecpm and slot fields taken from the ad
        // info.
        Global.getInstance().runOnMainThread(() -> {
            Activity curActivity = Global.getApp().currentActivity();
            if (!Global.appConfig().isOpenAd()) {
                CommonEcpmData data = new CommonEcpmData();
                data.isRewared = true;
                adDismissLogic(data, funcHandler, "");
            } else {
                LoadingDialog.getInstance().showByNoticeText(curActivity, "", 500, null);
                LogUtils.i(TAG, "Handler:" + funcHandler);
                FullLoadAdMgr.getInstance().showAd(curActivity, new XZIAdLogicHandler() {
                    @Override
                    public void showSuccess() {
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        CommonEcpmData data = new CommonEcpmData();
                        data.isRewared = true;
                        adDismissLogic(data, funcHandler, "");
                    }

                    @Override
                    public void onAdDismissed(XZAdInfo info) {
                        CommonEcpmData commonEcpmData = getCommonEcpmData(info);
                        commonEcpmData.isRewared = true;
                        adDismissLogic(commonEcpmData, funcHandler, "");
                    }
                }, pos, LogicTag.GAME.getDesc());
            }
        });
    }

    /**
     * 显示流量广告
     *
     * @param pos 流量广告位置
     */
    public static void showFlowAd(String pos) {
        // Nothing is posted when ads are off. The FlowAdEvent is posted on the main thread with
        // show set to true and carries no handler.
        if (Global.appConfig().isOpenAd()) {
            Global.getInstance().runOnMainThread(() -> {
                FlowAdEvent flowAdEvent = new FlowAdEvent();
                flowAdEvent.pos = pos;
                flowAdEvent.show = true;
                RxBus.getInstance().post(flowAdEvent);
            });
        }
    }

    /**
     * Same as the one-argument overload, but funcHandler travels on the event; this method sends
     * no reply itself, including when ads are off and nothing is posted.
     */
    public static void showFlowAd(String pos, String funcHandler) {
        if (Global.appConfig().isOpenAd()) {
            Global.getInstance().runOnMainThread(() -> {
                FlowAdEvent flowAdEvent = new FlowAdEvent();
                flowAdEvent.pos = pos;
                flowAdEvent.show = true;
                flowAdEvent.funcHandler = funcHandler;
                RxBus.getInstance().post(flowAdEvent);
            });
        }
    }

    /**
     * 关闭流量广告
     *
     * @param pos 流量广告位置
     */
    public static void hideFlowAd(String pos) {
        // Posts the same event type with show set to false, so one event class both shows and
        // hides an ad position.
        if (Global.appConfig().isOpenAd()) {
            Global.getInstance().runOnMainThread(() -> {
                FlowAdEvent flowAdEvent = new FlowAdEvent();
                flowAdEvent.pos = pos;
                flowAdEvent.show = false;
                RxBus.getInstance().post(flowAdEvent);
            });
        }
    }

    /**
     * Uses InterLoadAdMgr and the current main activity and gives no callback, unlike the
     * two-argument overload, which uses the ad SDK module and the current activity.
     */
    public static void showInsterAd(String pos) {
        Global.getInstance().runOnMainThread(() ->
                InterLoadAdMgr.getInstance().showAd(Global.getApp().currentMainActivity(), pos, LogicTag.GAME.getDesc()));
    }

    /**
     * Failure replies with isRewared false and error "error". Close replies with isRewared true
     * whatever isClick is. Neither reply carries ad platform or ecpm data.
     */
    public static void showInsterAd(String pos, String funcHandler) {
        Global.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Global.getAdSdkMoudleMgr().showInsterAdForTask(Global.getApp().currentActivity(), new IAdClose() {
                    @Override
                    public void showSuccess() {

                    }

                    @Override
                    public void onShowFailed() {
                        CommonEcpmData commonEcpmData = new CommonEcpmData();
                        commonEcpmData.isRewared = false;
                        adDismissLogic(commonEcpmData, funcHandler, "error");
                    }

                    @Override
                    public void onAdClose(boolean isClick) {
                        CommonEcpmData commonEcpmData = new CommonEcpmData();
                        commonEcpmData.isRewared = true;
                        adDismissLogic(commonEcpmData, funcHandler, "");
                    }
                }, pos);
            }
        });
    }

    /**
     * 是否准备好广告
     *
     * @param adType 广告类型，如 reward
     */
    public static int isReadyToShow(String adType) {
        // Returns the module's int status unchanged; showRewardAd treats 1 as ready.
        return Global.getAdSdkMoudleMgr().isReadyToShow(adType);
    }

    /**
     * 下一次视频的估值
     */
    public static double getNextVideoEcpm() {
        double ecpm = RewardEcpmAdMgr.getInstance().getEcpm();
        return ecpm;
    }

    /**
     * 获取广告平台
     *
     * @param adType 目前只支持 instl（插屏）
     */
    public static String getAdPlatform(String adType) {
        // Only "instl" is recognised; any other value, including null, returns "" because the
        // constant is on the left of equals.
        if ("instl".equals(adType)) {
            return InterLoadAdMgr.getInstance().getAdPlatformName();
        }
        return "";
    }

    /**
     * 是否有软件安装权限
     */
    public static boolean isAdPermission() {
        // Checks install-package permission against the current activity and returns its result as
        // a boolean.
        if (PermissionUtils.hasInstallPackagePermissions(Global.getApp().currentActivity())) {
            return true;
        }
        return false;
    }

    /**
     * 显示点击挣钱任务弹窗
     */
    public static void showClickEcpmTask() {
        Global.getInstance().runOnMainThread(() -> {
            PromoteEcpmMgr.getInstance().showDialogForClick();
        });
    }

    public static void showPopEcpmTask() {
        Global.getInstance().runOnMainThread(() -> {
            PromoteEcpmMgr.getInstance().showPopDialog();
        });
    }

    /**
     * Runs on the caller's thread; the handler goes to PromoteEcpmMgr, not to callbackToGame.
     */
    public static void isShowClickEcpmButton(String handler) {
        PromoteEcpmMgr.getInstance().isPromoteClickShow(handler);
    }

    public static void showZqList() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().jumpToZhuanQain();
        });
    }

    /**
     * 显示历史奖励列表
     */
    public static void showRewardListDialog() {
        // Posted on the caller's thread, unlike most other methods here, which post to the main
        // thread first.
        HistoryDialogShowEvent event = new HistoryDialogShowEvent();
        RxBus.getInstance().post(event);
    }

    /**
     * Shanhu 任务跳转
     */
    public static void showShanhuTask() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().shanHuTask();
        });
    }

    /**
     * Shanhu 广告
     */
    public static void showShanhuAd() {
        // Posts a show event only when ads are enabled.
        if (Global.appConfig().isOpenAd()) {
            Global.getInstance().runOnMainThread(() -> {
                ShanhuAdEvent shanhuAdEvent = new ShanhuAdEvent();
                shanhuAdEvent.show = true;
                RxBus.getInstance().post(shanhuAdEvent);
            });
        }
    }

    /**
     * 隐藏 Shanhu 广告
     */
    public static void hideShanhuAd() {
        // The hide event is posted without setting show, so it keeps the field's default value.
        if (Global.appConfig().isOpenAd()) {
            Global.getInstance().runOnMainThread(() -> {
                ShanhuAdEvent shanhuAdEvent = new ShanhuAdEvent();
                RxBus.getInstance().post(shanhuAdEvent);
            });
        }
    }

    public static void showWxZhuan() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().jumpToWeixinZhuan();
        });
    }

    public static void showPayUI() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getPayModuleMgr().showPayUI();
        });
    }

    public static void showTaskList() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().showTaskList();
        });
    }

    public static void showCbdTaskList() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().showCbdTaskList();
            LogUtils.i(TAG, "showCbdTaskList");
        });
    }

    public static void showMG() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().jumpToMG();
        });
    }

    public static void showMelviLia() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().showMelviLiaTask();
        });
    }

    public static void showDD() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().showObreVelTask();
        });
    }

    public static void showXW() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().jumpToXW();
        });
    }

    /**
     * Alias that goes through showXW.
     */
    public static void showXianWan() {
        showXW();
    }

    /**
     * Makes the same jumpToMG call as showMG.
     */
    public static void showRewardTaskList() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getTaskMgr().jumpToMG();
        });
    }

    public static void showReadTask() {
        Global.getInstance().runOnMainThread(() -> {
            Global.getAppModule().openReadActivity();
        });
    }

    /**
     * Posted on the caller's thread; subscribers decide how the asset refresh happens.
     */
    public static void refreshUserAsset() {
        RxBus.getInstance().post(new UserAssetRefreshEvent());
    }

    /**
     * An empty handler stops the login. The error is always logged, and a toast appears only in
     * debug mode. Otherwise the handler goes to loginByWx on the main thread.
     */
    public static void loginWx(String funcHandler) {
        if (TextUtils.isEmpty(funcHandler)) {
            if (Global.isAppDebugMode()) {
                ToastUtils.show("微信登录时 回调函数(funcHandler)不能空");
            }
            Log.e(TAG, "微信登录时 回调函数(funcHandler)不能空");
            return;
        }
        Global.getInstance().runOnMainThread(() -> {
            Global.getUserInfo().loginByWx(funcHandler);
        });
    }

    /**
     * Replies with the current user info serialized to JSON as data.
     */
    public static void noticeGameLoginSucess(String handler) {
        String userInfoStr = GsonUtils.getInstance().toJson(Global.getUserInfo().getUserInfo());
        callbackToGame(handler, userInfoStr, "");
    }

    /**
     * Replies with only an error, since callbackToGame drops data when error is set.
     */
    public static void noticeGameLoginFailed(String handler) {
        callbackToGame(handler, "", "login failed");
    }

    /**
     * A route containing "pay/start" first sends "pay" to MainModuleMgr. For logic_api
     * "gate_way_api" the route is prefixed with the app flag: flag "abc" and route "user/info"
     * give "abc/user/info". Other APIs use the route unchanged.
     */
    public static void requestServer(String logicApi, String routePathValue, JsonObject jsonObj, String handler) {
        if (routePathValue.contains("pay/start")) {
            MainModuleMgr.getInstance().send("pay");
        }
        String routePath = routePathValue;
        if (!TextUtils.isEmpty(logicApi) && logicApi.equals("gate_way_api")) {
            routePath = Global.appConfig().getAppFlg() + "/" + routePathValue;
        }
        // toSimpleSingle adapts the call to a single result. Success forwards the response's data
        // string, and failure forwards the throwable's message as the error.
        Global.getRemoteApi().commonH5Request(logicApi, routePath, jsonObj)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(respEntity -> {
                    // A null response body becomes "", which callbackToGame treats as no data, so
                    // the game gets an envelope with neither data nor error.
                    if (respEntity.data == null) {
                        respEntity.data = "";
                    }
                    try {
                        String data = respEntity.data;
                        LogUtils.i("CS_NET_S2C_H5_1", data);
                        callbackToGame(handler, data, "");
                    } catch (Exception ex) {
                        callbackToGame(handler, "", ex.toString());
                    }
                }, (Throwable throwable) -> {
                    // Exceptions thrown while reporting the failure are swallowed so they don't
                    // escape the error callback.
                    try {
                        LogUtils.e("CS_NET_S2C_H5_1", throwable);
                        callbackToGame(handler, "", throwable.getMessage());
                    } catch (Exception ex) {
                    }
                });
    }

    //显示toast提示
    public static void showToastMsg(final String msg) {
        // An empty or null message shows nothing; showOnlyOne is called on the main thread.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Global.getInstance().runOnMainThread(() -> {
            ToastUtils.showOnlyOne(msg);
        });
    }

    //判断APP是否安装
    public static int isPkgInstalled(String appName) {
        // Returns 1 or 0 as an int. An empty or null package name returns 0 without a lookup.
        if (TextUtils.isEmpty(appName)) {
            return 0;
        }
        boolean state = Utils.isPkgInstalled(Global.getContext(), appName);
        if (state) {
            return 1;
        }
        return 0;
    }

    //获取统一的UID
    public static String getUID() {
        // Concatenating with "" turns the UID into a String whatever type getUID returns.
        return Global.getUserInfo().getUID() + "";
    }

    public static void btnShowCountStat() {

    }

    public static void setMaxLevel(int level) {

    }

    public static void checkDownloadTaskFromLocal(String handler) {

    }

    public static void setVibrator(long timeout_ms) {
        // "vibrator" is the value of Context.VIBRATOR_SERVICE. vibrate(long) runs for the given
        // number of milliseconds and needs the VIBRATE permission.
        Vibrator vib = (Vibrator) (Global.getContext().getSystemService("vibrator"));
        vib.vibrate(timeout_ms);
    }

    public static String getConfig() {
        try {

            // A missing config is replaced by a default ConfigBean, so the game still gets JSON.
            // Any exception while serializing makes the method return "".
            ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
            if (null == configBean) {
                configBean = new ConfigBean();
            }
            return GsonUtils.getInstance().toJson(configBean);
        } catch (Exception e) {

        }
        return "";
    }

    public static int isShanhuTaskValid() {
        return 0;
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo() {
        try {
            // Any exception while reading or serializing the user info makes the method return "".
            String userInfoStr = GsonUtils.getInstance().toJson(Global.getUserInfo().getUserInfo());
            return userInfoStr;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 判断账号是否登录
     */
    public static boolean isLogin() {
        // Read on the caller's thread.
        return Global.getUserInfo().isLogin();
    }

    /**
     * 退出登录
     */
    public static void logOut(String handler) {
        // The handler goes to the user-info module, and no reply is sent from here.
        Global.getInstance().runOnMainThread(() -> {
            Global.getUserInfo().logout(handler);
        });
    }

    /**
     * 注销账号
     */
    public static void removeAccount(String handler) {
        // Same pattern as logOut: the handler goes to the user-info module on the main thread.
        Global.getInstance().runOnMainThread(() -> {
            Global.getUserInfo().removeAccount(handler);
        });
    }

    /**
     * 获取登录用户token
     */
    public static String getUserToken() {
        return Global.getUserInfo().getToken();
    }

    /**
     * 获取公共请求参数
     */
    public static String getCommonParams() {
        // A fresh ReqBaseBean is filled by the remote API with its common request parameters, then
        // serialized for the game.
        ReqBaseBean baseBean = new ReqBaseBean();
        Global.getRemoteApi().setCommonParams(baseBean);
        String telInfoStr = GsonUtils.getInstance().toJson(baseBean);
        return telInfoStr;
    }

    /**
     * 流量广告是否准备好
     */
    public static boolean isFlowAdReady() {
        return FlowLoadAdMgr.getInstance().isReady();
    }

    /**
     * 游戏退出app
     */
    public static void appExit() {
        // Exits the app from the main thread.
        Global.getInstance().runOnMainThread(() -> {
            Global.getApp().stopAllAndExitApp();
        });
    }

    /**
     * 保存图片到手机
     */
    public static void saveImageToAlbum(String title, String picPath) {
        Global.getInstance().runOnMainThread(() -> {
            // Argument order differs from this method's signature: createPicture receives picPath
            // before title.
            Utils.createPicture(Global.getApp().currentActivity(), picPath, title);
        });
    }

    /**
     * 复制文本到手机粘贴板
     */
    public static void copyText(String text) {
        Global.getInstance().runOnMainThread(() -> {
            // Uses the current activity, so it depends on one being in the foreground.
            Utils.copyText(Global.getApp().currentActivity(), text);
        });
    }

    /**
     * 日志上报
     */
    public static void reportAppLog(String eventId, String data) {
        // Forwarded on the caller's thread with no reply.
        Global.talkData().reportAppLog(eventId, data);
    }

    /**
     * 显示隐私政策
     */
    public static void showYinSi() {
        Global.getInstance().runOnMainThread(() -> {
            // showYinSi passes 1 and showXieYi passes 2 to the same activity, and that number
            // selects the document shown.
            ProtocalActivity.openActivity(Global.getApp().currentActivity(), 1);
        });
    }

    /**
     * 显示用户协议
     */
    public static void showXieYi() {
        Global.getInstance().runOnMainThread(() -> {
            ProtocalActivity.openActivity(Global.getApp().currentActivity(), 2);
        });
    }

    /**
     * 获取应用版本信息
     */
    public static String getVersionInfo() {
        return Global.getApp().getVersionName() + "." + Global.getApp().getVersionCode();
    }

    public static int getVersionCode() {
        return Global.getApp().getVersionCode();
    }

    /**
     * 游戏的初始化界面准备好了
     */
    public static void unityUiReady() {
        // Posted on the caller's thread so subscribers can hide the cover image once the game's
        // first screen is ready.
        RxBus.getInstance().post(new HideCoverImgEvent());
    }
}
