/*
 * Keeps the current user's profile and asset data, holding each in a field and also storing it as
 * JSON in shared preferences so it survives restarts. The singleton comes from getIntance, and
 * initGlobalEvent must be called once to subscribe it to the RxBus events that drive it: focus
 * changes can restart the app after a long stay in the background, WeChat authorization events run
 * the server login, and asset-refresh events reload assets. WeChat login starts in loginByWx,
 * which sends an OAuth request whose state is a handler id. The code sent back goes to the server,
 * and the result is posted as LoginSuccessEvent or LoginFailedEvent carrying that handler. Most
 * getters read through getUserInfo and return fixed defaults when no user is stored. The share
 * methods load an image with Glide before sending a WeChat message.
 */
package com.sydetro.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.alneto.device.DeviceCore;
import com.alneto.dialogs.NoticeCommonDialog;
import com.alneto.events.AppFocusEvent;
import com.alneto.events.EnterGameEvent;
import com.alneto.events.LoginFailedEvent;
import com.alneto.events.LoginSuccessEvent;
import com.alneto.events.LogoutEvent;
import com.alneto.events.TaskListEvent;
import com.alneto.events.UserAssetChangedEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.events.WXLoginEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReqBaseBean;
import com.alneto.http.bean.UserAssetBean;
import com.alneto.http.bean.UserInfoBean;
import com.alneto.http.packages.BindWxC2S;
import com.alneto.http.packages.InviteBindC2S;
import com.alneto.http.packages.NewUserC2S;
import com.alneto.http.packages.UserAssetC2S;
import com.alneto.interfaces.ICallBack;
import com.alneto.interfaces.IMainActivity;
import com.alneto.interfaces.IUserInfo;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.NetUtils;
import com.alneto.utils.PermissionUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Util;
import com.alneto.utils.Utils;
import com.alneto.version.VersionMgr;
import com.alneto.widget.LoadingDialog;
import com.sydetro.SplashFcmCommonActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserMgr implements IUserInfo {
    private static final String TAG = "UserMgr";
    /**
     * Preferences key that saveIMEI writes the device id under.
     */
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String ANDROID_ID = "ANDROID_ID";
    /**
     * Preferences key read by getShuMengDid.
     */
    private static final String SHUMENG_DEVICE_ID = "SHUMENG_DEVICE_ID";
    /**
     * Key under which saveUserInfo stores the profile JSON; an empty string stored here means no
     * user, and getUserInfo then returns null.
     */
    public static String USER_INFO = "USER_INFO";
    /**
     * isAgreedProtocal treats any non-empty string stored under this key as agreement.
     */
    public static final String PROTOCAL_ID = "PROTOCAL_ID";
    public static final String DAY_INIT_KEY = "DAY_INIT_KEY";//每天初始化留存key
    /**
     * Stored as a string set, so setMaxLevel reports each level at most once per install.
     */
    public static final String USE_MAX_LEVEL_INIT_KEY = "USE_MAX_LEVEL_INIT_KEY";//已上报的用户等级
    /**
     * Counter raised by addInstallTaskCount and compared against the config limit by
     * isInstallTaskCountLimitConfig.
     */
    public static final String INSTALL_APP_TASK_COUNT_KEY = "INSTALL_APP_TASK_COUNT_KEY";//安装APP任务数
    /**
     * Wall-clock millis saved when the app goes to the background; listenAppFocus measures time
     * away from it.
     */
    private static final String LAST_FOCUS_TIME_ID = "LAST_FOCUS_TIME_ID";
    /**
     * Holds 0 until the server accepts an invite code and 1 afterwards; inviteBind stops trying
     * once it reads 1.
     */
    public static final String INVITE_KEY = "INVITE_KEY_CODE";//被邀请情况

    /**
     * True while a loginByCodeToServer request is in flight; the success, failure and error paths
     * each reset it.
     */
    private boolean isLogining = false;
    private static UserMgr _instance;
    /**
     * WeChat SDK client shared by every send path; created along with the instance and replaced on
     * each loginByWx call.
     */
    private static IWXAPI api;

    /**
     * In-memory copy of the profile. Null means nothing has been loaded yet or no user exists;
     * most getters refresh it through getUserInfo.
     */
    private UserInfoBean infoBean;
    /**
     * Handler id from the latest loginByWx(handler) or loginByWxForSplash call, returned by
     * getLoginHandler.
     */
    private String loginHandler;
    /**
     * The first call creates the instance, whose constructor loads the cached profile, and builds
     * the WeChat client with the configured app id; later calls return the same objects.
     */
    public static UserMgr getIntance() {
        if (_instance == null) {
            _instance = new UserMgr();
            api = WXAPIFactory.createWXAPI(Global.getContext(), Global.appConfig().getWxAppId(), false);
        }
        return _instance;
    }

    private UserAssetBean bean;

    private UserMgr() {
        // Starts with the profile saved in preferences, or null when none has been stored.
        infoBean = getUserInfo();
    }

    /**
     * Each call adds new RxBus subscriptions and never disposes them, so a second call would make
     * every handler run twice; call it once at startup.
     */
    public void initGlobalEvent() {
        listenAppFocus();
        loginHandle();
    }

    /**
     * Going to the background stores a timestamp. A later return to the foreground measures the
     * gap from it and restarts the app through the splash activity when the gap reaches the
     * configured number of minutes.
     */
    private void listenAppFocus() {
        RxBus.getInstance().toObservable(AppFocusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            // Read before the background branch below overwrites it, so the gap uses the previous
            // background time.
            long last_time = SharedPreUtils.getInstance().getLong(LAST_FOCUS_TIME_ID, 0);
            // The first foreground event after launch is skipped because no earlier background
            // time belongs to this run.
            if (e.isForeground && !e.isFristTime) {
                long gap_time = System.currentTimeMillis() - last_time;
                if (gap_time > ConfigMgr.getInstance().getSplashAdTime()) {
                    boolean isMainActivity = Global.getApp().currentActivity() instanceof IMainActivity;
                    LogUtils.i(TAG, "listenAppFocus: ActiveSplashActivity");
                }
                ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
                // A restart_app_time of 0 turns restarting off. Otherwise the millis are truncated
                // to whole minutes: a gap of 1,860,000 ms gives 31 and restarts when the config is
                // 30, while 1,799,999 ms gives 29 and does not.
                if (configBean != null && configBean.restart_app_time != 0) {
                    long restartTime = gap_time / 1000 / 60;
                    if (restartTime >= configBean.restart_app_time) {//后台时长（分钟）达到配置值后重启
                        Global.getApp().restartAPP(0, SplashFcmCommonActivity.class);
                    }
                }
            }
            if (!e.isForeground) {//进入后台后打个点
                SharedPreUtils.getInstance().putLong(LAST_FOCUS_TIME_ID, System.currentTimeMillis());
            }
        });
    }

    /**
     * Subscribes the handlers for logout, WeChat authorization and asset refresh, each delivered
     * on the main thread.
     */
    private void loginHandle() {
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            // Marks the stored profile with status 2 and saves it. With no profile,
            // saveUserInfo(null) writes the empty marker instead.
            UserInfoBean infoBean = getIntance().getUserInfo();
            if (infoBean != null) {
                infoBean.status = 2;
            }
            getIntance().saveUserInfo(infoBean);

        });
        RxBus.getInstance().toObservable(WXLoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            LogUtils.w(TAG, "用户微信绑定" + e.state + ",code:" + e.code);
            getIntance().loginByCodeToServer(e);
            // Runs after the login request has started, not after it finishes.
            VersionMgr.getInstance().isMain = true;
        });
        RxBus.getInstance().toObservable(UserAssetRefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(e -> {
            userAsset();
        });
    }

    /**
     * Exchanges a WeChat authorization code, or a confirmed wxkey, for a server profile. The
     * event's state is used as the handler id on every LoginSuccessEvent or LoginFailedEvent this
     * posts. Returns the request's Disposable, or null when it returns early.
     */
    public Disposable loginByCodeToServer(WXLoginEvent e) {
        Disposable diss = null;
        // A null state returns at once without posting any event.
        if (e.state == null) return diss;
        // An empty code is accepted only on a confirmation retry (confirm == 1), which sends the
        // wxkey instead.
        if (TextUtils.isEmpty(e.code) && !(e.confirm == 1)) {
            ToastUtils.show("微信登录失败");
            getIntance().enterLoginFailed(e.state);
            return null;
        }
        BindWxC2S s2c = new BindWxC2S();
        s2c.pay_type = "wechat";
        s2c.code = e.code;
        if (e.confirm == 1) {
            s2c.wxkey = e.wxkey;
            s2c.confirm = e.confirm;
        }
        isLogining = true;
        diss = Global.getRemoteApi()
                .login(s2c)
                .compose(RxUtils::toSimpleSingle)
                .doOnSuccess(c -> {
                    if (c.code != 0) LogUtils.w(TAG, "用户微信登录授权后，服务器认证失败");
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    isLogining = false;
                    // Code 0 saves the returned profile before posting success, so handlers of
                    // LoginSuccessEvent already see the new user. It then asks for fresh assets
                    // and the task list.
                    if (c.code == 0) {
                        getIntance().saveUserInfo(c.data);
                        getIntance().enterLoginSucess(e.state);
                        weixinTDAccount();
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                        RxBus.getInstance().post(new TaskListEvent());
                        ToastUtils.show("微信登录成功");
                        LogUtils.i(TAG, "用户微信绑定成功");
                    } else if (c.code != 0) {
                        // Code 5 shows the server message in a dialog. Confirming retries with an
                        // empty code, confirm 1, the wxkey from the reply and the same state; this
                        // passes the empty-code check because confirm is 1. Cancelling only closes
                        // the dialog and posts no event.
                        if (c.code == 5) {//需用户确认后带 wxkey 重新登录
                            Activity activity = Global.getApp().currentMainActivity();
                            NoticeCommonDialog dialog = new NoticeCommonDialog(activity);
                            dialog.showDialog(new ICallBack() {
                                @Override
                                public void sure() {
                                    WXLoginEvent retry = new WXLoginEvent();
                                    retry.code = "";
                                    retry.confirm = 1;
                                    retry.wxkey = c.data.wxkey;
                                    retry.state = e.state;
                                    loginByCodeToServer(retry);
                                    dialog.dismiss();
                                }

                                @Override
                                public void cancel() {
                                    dialog.dismiss();
                                }
                            }, c.msg);
                        } else if (c.code == 4) {
                            ToastUtils.showOnlyOne(c.msg);
                        } else {
                            // Any other code posts LoginFailedEvent and shows the server message,
                            // or a generic one when the message is empty.
                            getIntance().enterLoginFailed(e.state);
                            if (!TextUtils.isEmpty(c.msg)) {
                                ToastUtils.showOnlyOne(c.msg);
                            } else {
                                ToastUtils.showOnlyOne("登录失败");
                            }
                        }
                        isLogining = false;
                    }
                }, en -> {
                    isLogining = false;
                    ToastUtils.show("微信登录异常:" + getUID() + ":" + en.getMessage());
                    getIntance().enterLoginFailed(e.state);
                    LogUtils.e(TAG, "用户微信登录3", en);
                });

        return diss;
    }


    /**
     * Registers a new user with the server and reports the outcome through iNetCallBack as a
     * string code: "0" on success, the server code on rejection, "3" on a transport error. A null
     * callback is allowed.
     */
    public void userVisit(NetUtils.INetCallBack iNetCallBack) {
        LogUtils.i(TAG, "新用户注册开始...");
        NewUserC2S c2s = new NewUserC2S();
        Global.getRemoteApi()
                .newUserC2S(c2s)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // Code 20004 removes the stored profile before failing with "20004", so
                    // getters fall back to their defaults.
                    if (c.code == 20004) {
                        getIntance().clearToken();
                        if (iNetCallBack != null) iNetCallBack.loadFailed("20004");
                        return;
                    }
                    // Missing data is checked before the code, so a reply with code 0 and no data
                    // reports failure with "0".
                    if (c.data == null) {
                        ToastUtils.show("服务器异常:" + c.msg);

                        if (iNetCallBack != null) iNetCallBack.loadFailed("" + c.code);
                    } else if (c.code == 0) {
                        UserInfoBean bean = c.data;
                        getIntance().saveUserInfo(c.data);
                        // The server's group becomes the app channel.
                        Global.getApp().setAppChannel(bean.group);
                        LogUtils.i(TAG, "新用户初始化成功...");

                        // Tries the clipboard invite binding right after the new profile is saved.
                        getIntance().inviteBind();
                        if (iNetCallBack != null) iNetCallBack.loadSuccess("0");

                    } else {
                        if (iNetCallBack != null)
                            iNetCallBack.loadFailed("" + c.code);
                        return;
                    }
                }, e -> {
                    LogUtils.i(TAG, "新用户初始化网络错误关闭..." + e.toString());
                    if (iNetCallBack != null) iNetCallBack.loadFailed("3");
                });
    }

    @Override
    public boolean isDebugUser() {
        UserInfoBean bean = getUserInfo();
        if (bean == null) return false;
        return bean.debug == 1;
    }

    public long getTs() {
        // Returns 0 when no profile is stored.
        UserInfoBean bean = getUserInfo();
        if (bean == null) return 0;
        return bean.ts;
    }

    public boolean isAgreedProtocal() {
        String agreed = SharedPreUtils.getInstance().getString(PROTOCAL_ID);
        return !TextUtils.isEmpty(agreed);
    }

    /**
     * Sends clipboard text to the server as an invite code. It does nothing if the clipboard is
     * empty, a bind has already succeeded, or the text lacks the configured invite prefix.
     */
    public void inviteBind() {
        String content = Utils.getClipboardContent(Global.getApp().currentActivity());
        if (TextUtils.isEmpty(content)) return;

        int code = SharedPreUtils.getInstance().getInt(INVITE_KEY, 0);
        if (code == 1) return;
        if (!content.startsWith(Global.appConfig().geGetInVitePrefix())) return;
        if (Global.isAppDebugMode()) ToastUtils.show("剪贴版本内容：" + content);
        InviteBindC2S c2s = new InviteBindC2S();
        c2s.code = content;
        LogUtils.i(TAG, "inviteBind:");
        Global.getRemoteApi()
                .inviteBind(c2s)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                    // Only a successful bind sets the flag, so a rejected or failed request is
                    // tried again on the next call.
                    if (bean.code == 0) {
                        if (Global.isAppDebugMode()) ToastUtils.show("被邀请成功");
                        LogUtils.i(TAG, "InviteBindC2S 请求成功");
                        SharedPreUtils.getInstance().putInt(INVITE_KEY, 1);
                    } else {
                        if (Global.isAppDebugMode()) ToastUtils.show(bean.msg);
                        LogUtils.i(TAG, "InviteBindC2S 请求失败:-->" + bean.msg);

                    }
                }, e -> {
                    if (Global.isAppDebugMode()) ToastUtils.show("InviteBindC2S:" + e.getMessage());
                    LogUtils.i(TAG, "InviteBindC2S 请求失败:-->" + e.getMessage());
                });
    }

    /**
     * Updates the in-memory asset and its JSON copy in preferences together, so getUserAssetBean
     * can restore it after a restart.
     */
    private void saveUserAsset(UserAssetBean bean) {
        this.bean = bean;
        SharedPreUtils.getInstance().putString("___user_asset__", GsonUtils.getInstance().toJson(bean));
    }

    /**
     * Fetches assets, caches them, posts UserAssetChangedEvent with the new data and refreshes the
     * Unity UI. Triggered by UserAssetRefreshEvent.
     */
    private void userAsset() {
        UserAssetC2S c2s = new UserAssetC2S();
        Global.getRemoteApi()
                .userAsset(c2s)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    if (c.code == 0) {
                        UserAssetBean bean = c.data;
                        saveUserAsset(bean);

                        UserAssetChangedEvent event = new UserAssetChangedEvent();
                        event.data = bean;
                        RxBus.getInstance().post(event);

                        Global.getUnityBridge().refreshUI();

                    } else {
                        // A non-zero code leaves the cached asset unchanged; only debug builds
                        // show the message.
                        if (Global.isAppDebugMode()) ToastUtils.show(c.msg);
                    }
                }, e -> {
                    LogUtils.i(TAG, "用户资源获取错误..." + e.toString());
                    if (Global.isAppDebugMode()) ToastUtils.show("用户资源获取错误:" + e.toString());
                });
    }

    @Override
    public UserAssetBean getUserAssetBean() {
        // Loads from preferences only when nothing is cached in memory, and keeps the parsed
        // result for later calls.
        if (bean == null) {
            String body = SharedPreUtils.getInstance().getString("___user_asset__");
            bean = GsonUtils.getInstance().fromJson(body, UserAssetBean.class);
        }
        return bean;
    }

    @Override
    public boolean isUserValue() {
        // As in the other getters, assigning the result back to infoBean keeps a profile parsed
        // from preferences, so later reads skip the JSON parse.
        infoBean = getUserInfo();
        if (infoBean == null) return false;
        return infoBean.user_value == 1;
    }

    @Override
    public String getCapmpaignPlatform() {
        infoBean = getUserInfo();
        if(infoBean == null) return null;
         return infoBean.getCapmpaignPlatform();
    }

    @Override
    public int getNewUserFlag() {
        infoBean = getUserInfo();
        if (infoBean == null) return 0;
        return infoBean.is_new_user;
    }

    @Override
    public int getLevel() {
        infoBean = getUserInfo();
        // With no profile the level defaults to 1, not 0.
        if(infoBean == null) return 1;
        return infoBean.level;
    }

    @Override
    public String getNewUserFlagStr() {
        // Flag values 0 and 1 map to new_user, so a missing profile (flag 0) counts as new; 2
        // gives old_user.
        if (getNewUserFlag() <= 1) return "new_user";
        return "old_user";
    }
    @Override
    public int getUserMaxLevel(){
        infoBean = getUserInfo();
        if(infoBean == null ){
            return 0;
        }
        return 0;
    }

    /**
     * Reports level l to analytics the first time it is seen and records it. For example, l = 5
     * with stored set {"3","4"} sends user_level_new_user=5 when the flag is 1 and stores
     * {"3","4","5"`}; a second call with 5 does nothing. The tag here tests flag == 1, so flag 0
     * reports as old_user. Does nothing without a profile.
     */
    public void setMaxLevel(int l) {
        infoBean = getUserInfo();
        if (infoBean == null ) return;
        Set<String> day_init_set = SharedPreUtils.getInstance().getStringSet(USE_MAX_LEVEL_INIT_KEY);
        if(!day_init_set.contains(""+l)){
            String tag = getNewUserFlag() == 1 ? "new_user" : "old_user";
            Map<String, String> paramas = new HashMap<>();
            paramas.put("user_level_"+tag, ""+l);

            Global.talkData().reportAppLog("user_level", paramas);
            day_init_set.add(""+l);
            SharedPreUtils.getInstance().putStringSet(USE_MAX_LEVEL_INIT_KEY, day_init_set);
        }
    }

    public static void showDebug() {
        if (Global.isAppDebugMode()) {
            ToastUtils.show("DEBUG已打开");
        }
    }

    public String getShuMengDid() {
        String deviceId = SharedPreUtils.getInstance().getString(SHUMENG_DEVICE_ID);
        // Returns an empty string rather than null when no id is stored.
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        } else {
            return deviceId;
        }
    }

    /**
     * Sets the in-memory profile and writes its JSON. Null writes the empty marker, so getUserInfo
     * then returns null.
     */
    public void saveUserInfo(UserInfoBean data) {
        this.infoBean = data;
        if (data != null) {
            String body = GsonUtils.getInstance().toJson(data);
            SharedPreUtils.getInstance().putString(USER_INFO, body);
        } else {
            SharedPreUtils.getInstance().putString(USER_INFO, "");
        }
        if (data != null) {
            // Every non-null profile also resets the app's server-time base from its ts field.
            Global.appConfig().initServerTime(data.ts);
        }
    }


    @Override
    public UserInfoBean getUserInfo() {
        if (infoBean != null) return infoBean;
        String infoBody = SharedPreUtils.getInstance().getString(USER_INFO);
        if (!TextUtils.isEmpty(infoBody)) {
            UserInfoBean data = GsonUtils.getInstance().fromJson(infoBody, UserInfoBean.class);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public String getToken() {
        infoBean = getUserInfo();
        if (infoBean != null) return infoBean.token;
        return null;
    }

    public String getInviteCode() {
        infoBean = getUserInfo();
        if (infoBean != null) return infoBean.invite_code;
        // Defaults to "0" when no profile is stored.
        return "0";
    }

    @Override
    public long getUID() {
        infoBean = getUserInfo();
        if (infoBean != null) return infoBean.uid;
        return 0;
    }

    @Override
    public String getPlatform() {
        infoBean = getUserInfo();
        if (infoBean != null) return infoBean.platform;
        // Platform, group and plan each return a fixed placeholder string when no profile is
        // stored.
        return "noplatform";
    }

    @Override
    public String getGroup() {
        infoBean = getUserInfo();
        if (infoBean != null) return infoBean.group;
        return "nogroup";
    }

    @Override
    public String getPlan() {
        infoBean = getUserInfo();
        if (infoBean != null) return infoBean.plan;
        return "noplan";
    }


    public boolean isBindWx() {
        // Same test as isLogin: true only for a stored profile with is_bind_wechat == 1.
        infoBean = getUserInfo();
        if (infoBean == null) return false;
        return infoBean.is_bind_wechat == 1;
    }

    public void setWeChat() {
        // Marks the stored profile as WeChat-bound and saves it; does nothing without a profile.
        infoBean = getUserInfo();
        if (infoBean != null) {
            infoBean.is_bind_wechat = 1;
            saveUserInfo(infoBean);
        }
    }

    @Override
    public void requestInstallPersmission(String title, String msg) {
        PermissionUtils.showInstallPermissionActiviy(title, msg);
    }

    @Override
    public void requestActivePersmission(String title, String msg) {
        // The permission page opens only when some permission is still missing.
        boolean isallow = PermissionUtils.isHasAll(Global.getApp().currentActivity());
        if (!isallow) {
            PermissionUtils.showActiveTaskPermissionActiviy(title, msg);
        }
    }

    //分享
    @Override
    public void shareApp(JsonObject data) {
        // Copies the six share fields from the JSON into a WxInfo and shares from the current
        // activity. Each key must be present: Gson's get returns null for a missing key, and the
        // accessor call on it throws.
        WxInfo order = new WxInfo();
        order.content_type = data.get("content_type").getAsDouble();
        order.title = data.get("title").getAsString();
        order.icon = data.get("icon").getAsString();
        order.desc = data.get("desc").getAsString();
        order.url = data.get("url").getAsString();
        order.type = data.get("type").getAsDouble();
        shareApp(order, Global.getApp().currentActivity());
    }

    //安装APP任务数加一
    @Override
    public void addInstallTaskCount() {
        int taskCount = SharedPreUtils.getInstance().getInt(INSTALL_APP_TASK_COUNT_KEY, 0);
        // Read-modify-write on the stored counter; a missing value counts as 0, so the first call
        // stores 1.
        SharedPreUtils.getInstance().putInt(INSTALL_APP_TASK_COUNT_KEY, taskCount + 1);
    }

    //APP安装量是否达到配置值
    public boolean isInstallTaskCountLimitConfig() {
        // True once the stored count reaches the configured value; with a limit of 3, a count of 3
        // or more gives true.
        return SharedPreUtils.getInstance().getInt(INSTALL_APP_TASK_COUNT_KEY, 0) >= ConfigMgr.getInstance().getAppInstalTaskCount();
    }

    public boolean isVistor() {
        // With no profile this returns true, unlike isLoginedVistor, which returns false, so only
        // a stored unbound user counts as a logged-in visitor.
        infoBean = getUserInfo();
        if (infoBean == null) return true;
        return infoBean.is_bind_wechat == 0;
    }

    @Override
    public boolean isLoginedVistor() {
        infoBean = getUserInfo();
        if (infoBean == null) return false;
        return infoBean.is_bind_wechat == 0;
    }

    @Override
    public boolean isLogin() {
        infoBean = getUserInfo();
        if (infoBean == null) return false;
        return infoBean.is_bind_wechat == 1;
    }

    @Override
    public boolean isVerified() {
        infoBean = getUserInfo();
        return infoBean != null && infoBean.is_verified == 1;
    }

    public boolean isLogOut() {
        // Same result as isVistor.
        infoBean = getUserInfo();
        return infoBean == null ? true : infoBean.is_bind_wechat == 0;
    }


    public boolean isUnRegisTorUser() {
        // True only when no profile is stored, for example after clearToken.
        infoBean = getUserInfo();
        return infoBean == null ? true : false;
    }

    @Override
    public void logout(String java_HandlerId) {
        // An empty handler blocks the call only in debug builds; release builds continue and post
        // events with the empty handler.
        if (TextUtils.isEmpty(java_HandlerId) && Global.isAppDebugMode()) {
            ToastUtils.show(" 回调函数(funcHandler)不能空");
            return;
        }
        ReqBaseBean d = new ReqBaseBean();
        Global.getRemoteApi().logoutC2S(d)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // The reply's data replaces the stored profile. LoginSuccessEvent is posted on
                    // both success and error, so a caller waiting on the handler is released
                    // either way.
                    getIntance().saveUserInfo(c.data);
                    getIntance().enterLoginSucess(java_HandlerId);
                }, e -> {
                    getIntance().enterLoginSucess(java_HandlerId);
                });
    }

    @Override
    public void logoutNew() {
        // The dialog's roles are swapped: the "sure" callback, labelled 取消, only closes it, while
        // the "cancel" callback, labelled 确定, logs out.
        NoticeCommonDialog dialog = new NoticeCommonDialog(Global.getApp().currentActivity());
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                ReqBaseBean d = new ReqBaseBean();
                Global.getRemoteApi().logoutC2S(d)
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(c -> {
                            getIntance().saveUserInfo(c.data);
                            // Handler "1" marks a logout here, and the app is then shut down.
                            getIntance().enterLoginSucess("1");
                            Global.getApp().stopAllAndExitApp();
                        }, e -> {
                            ToastUtils.show("退出登陆异常");
                        });
            }
        }, "确定要退出登录么？");
        dialog.setSureText("取消");
        dialog.setCancelText("确定");
    }

    @Override
    public void removeAccount(String java_HandlerId) {
        if (TextUtils.isEmpty(java_HandlerId) && Global.isAppDebugMode()) {
            ToastUtils.show(" 回调函数(funcHandler)不能空");
            return;
        }
        ReqBaseBean d = new ReqBaseBean();
        // Same flow as logout, but against the account-removal endpoint.
        Global.getRemoteApi().removeAccount(d)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    getIntance().saveUserInfo(c.data);
                    getIntance().enterLoginSucess(java_HandlerId);
                }, e -> {
                    getIntance().enterLoginSucess(java_HandlerId);
                });
    }

    @Override
    public void removeAccountNew() {
        // Same swapped-button dialog as logoutNew; the 确定删除 button removes the account, posts
        // handler "2" and exits the app.
        NoticeCommonDialog dialog = new NoticeCommonDialog(Global.getApp().currentActivity());
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                ReqBaseBean d = new ReqBaseBean();
                Global.getRemoteApi().removeAccount(d)
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(c -> {
                            getIntance().saveUserInfo(c.data);
                            getIntance().enterLoginSucess("2");
                            Global.getApp().stopAllAndExitApp();
                        }, e -> {
                            ToastUtils.show("注销帐号网络错误");
                        });
            }
        }, "注销帐号会永久删除您在" + Global.getApp().getAppName() + "上的所有数据以及微信、手机号等信息 ");
        dialog.setSureText("再考虑下");
        dialog.setCancelText("确定删除");
    }


    @Override
    public void initTDAccount() {
        Global.talkData().initTDAccount(TalkingDataProfileType.REGISTERED);
    }

    public void weixinTDAccount() {
        Global.talkData().initTDAccount(TalkingDataProfileType.WEIXIN);
    }

    public void clearToken() {
        // Writing null clears both the stored JSON and the in-memory profile, so isUnRegisTorUser
        // becomes true and the getters return their defaults.
        saveUserInfo(null);
        infoBean = null;
    }

    public void saveIMEI(String imei) {
        SharedPreUtils.getInstance().putString(DEVICE_ID, imei);
    }

    public void bindwx() {
        // Sends the auth request with state "bind" on the existing client, without the installed
        // check the login methods make.
        sendWx("bind");
    }

    @Override
    public String getLoginHandler() {
        return loginHandler;
    }

    @Override
    public void loginByWx(String handler) {

        // Stores the handler for getLoginHandler, rebuilds the client, and sends the auth request
        // only when WeChat is installed and registration succeeds; a failed registration returns
        // silently.
        this.loginHandler = handler;
        api = WXAPIFactory.createWXAPI(Global.getContext(), Global.appConfig().getWxAppId(), false);
        if (api != null && api.isWXAppInstalled()) {
            if (api.registerApp(Global.appConfig().getWxAppId())) {
                // Shows a loading notice for 3000 ms while WeChat opens.
                LoadingDialog.getInstance().showByNoticeText(Global.getApp().currentActivity(), "微信登录中", 3000, null);
                sendWx(handler);
            }
        } else {
            ToastUtils.show("未发现微信");
        }

    }

    @Override
    public void loginByWx() {
        // Same as loginByWx(handler) but with an empty state and no stored handler.
        api = WXAPIFactory.createWXAPI(Global.getContext(), Global.appConfig().getWxAppId(), false);
        if (api != null && api.isWXAppInstalled()) {
            if (api.registerApp(Global.appConfig().getWxAppId())) {
                LoadingDialog.getInstance().showByNoticeText(Global.getApp().currentActivity(), "微信登录中", 3000, null);
                sendWx("");
            }
        } else {
            ToastUtils.show("未发现微信");
        }

    }

    @Override
    public void loginByWxForSplash(String handler) {

        this.loginHandler = handler;
        // Reuses the client created by getIntance instead of rebuilding it, and shows no loading
        // notice.
        if (api != null && api.isWXAppInstalled()) {
            if (api.registerApp(Global.appConfig().getWxAppId())) {
                sendWx(handler);
            }
        } else {
            ToastUtils.show("未发现微信");
        }

    }


    @Override
    public IWXAPI getWxApi() {
        return api;
    }

    /**
     * WeChat returns state unchanged with the authorization result, and loginByCodeToServer uses
     * an event's state as the handler id.
     */
    private void sendWx(String handler) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = handler;
        api.sendReq(req);
    }

    /**
     * Edge length in pixels of the square thumbnail made in shareAppImg.
     */
    private static final Integer THUMB_SIZE = 200;

    /**
     * Shares a web page whose thumbnail is the loaded icon. content_type 2 instead shares the icon
     * image itself. An empty icon URL shares nothing, and the request is sent only after Glide
     * delivers the bitmap.
     */
    public void shareApp(WxInfo order, Activity activity) {

        if (order.content_type == 2) {
            shareAppImg(order, activity, null);
            return;
        }
        if (order.icon.equals("")) return;

        Glide.with(activity)
                .asBitmap()
                .load(order.icon)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = order.url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);

                        msg.title = order.title;
                        msg.description = order.desc;
                        // The full loaded bitmap is used as the thumbnail, without scaling.
                        msg.thumbData = Util.bmpToByteArray(resource, false);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // type 1 sends to a chat session; any other value posts to the timeline.
                        if (order.type == 1) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }

                        api.sendReq(req);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                    }
                });
    }

    public interface IShareImgCallBack {
        void shareFaild();

        void shareSucess();
    }

    /**
     * Shares the icon as an image message with a 200x200 thumbnail and reports the result through
     * callBack, which may be null. An empty icon URL returns before any callback.
     */
    public void shareAppImg(WxInfo order, Activity activity, IShareImgCallBack callBack) {

        if (order.icon.equals("")) return;

        Glide.with(activity)
                .asBitmap()
                .load(order.icon)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXImageObject imgObj = new WXImageObject(resource);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // A recycled bitmap cannot be sent, so this reports failure instead.
                        if (resource.isRecycled()) {
                            if (callBack != null) callBack.shareFaild();
                        } else {
                            // Scaled to exactly THUMB_SIZE on both sides, so non-square images are
                            // stretched.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                            if (thumbBmp.isRecycled()) return;
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img");
                            req.message = msg;
                            if (order.type == 1) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }
                            api.sendReq(req);
                            // Success means the request was handed to the SDK, not that the user
                            // completed the share.
                            if (callBack != null) callBack.shareSucess();
                        }

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A Glide load failure is reported as a share failure.
                        if (callBack != null) callBack.shareFaild();
                    }
                });
    }

    /**
     * 打开小程序
     */
    public  void launchMiniProgram() {
        WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
        launchMiniProReq.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // getToken returns null without a profile, and string concatenation then puts "null" into
        // utoken.
        launchMiniProReq.path = "pages/home/index?from=" + Global.getContext().getResources().getString(com.xz.module.main.R.string.app_name)
                +"&utoken="+getToken();  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        // Debug builds pass 2, other builds pass 0, the SDK's release type.
        launchMiniProReq.miniprogramType = Global.isAppDebugMode() ? 2 : 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(launchMiniProReq);
    }


    private String buildTransaction(final String type) {
        // Appends the current millis to the type so each request gets a distinct transaction id,
        // e.g. "img" followed by the millis; a null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public String getChannel() {
        return Global.getApp().getChannel();
    }

    public void enterGame() {
        // Posts an empty EnterGameEvent for subscribers.
        EnterGameEvent event = new EnterGameEvent();
        RxBus.getInstance().post(event);
    }

    /**
     * Also used by the logout and account-removal paths with handlers such as "1" and "2", so
     * Unity receives WxLoginSuccess in those cases too.
     */
    public void enterLoginSucess(String handler) {
        LoginSuccessEvent event = new LoginSuccessEvent();
        event.handler = handler;
        RxBus.getInstance().post(event);
        Global.getUnityBridge().callUnity("WxLoginSuccess", "");
    }

    public void enterLoginFailed(String handler) {
        // Unlike enterLoginSucess, this sends nothing to Unity.
        LoginFailedEvent event = new LoginFailedEvent();
        event.handler = handler;
        RxBus.getInstance().post(event);
    }

    @Override
    public String getNickName() {
        // Reads the field directly instead of going through getUserInfo, so the device IMEI is
        // returned whenever no profile has been loaded into memory yet; a loaded profile without a
        // nickname gives "".
        if (infoBean == null) {
            return DeviceCore.getInstance().getImei();
        } else if (!TextUtils.isEmpty(infoBean.nickname)) {
            return infoBean.nickname;
        } else {
            return "";
        }
    }

    @Override
    public boolean inDpkg(String pkg) {
        return false;
    }

    /**
     * Share parameters. Numbers are Double because shareApp reads them with getAsDouble;
     * content_type 2 selects an image share and type 1 a chat session.
     */
    public static class WxInfo {
        public Double content_type;
        public String title;
        public String desc;
        public String url;
        public String icon;
        public Double type;
    }


}
