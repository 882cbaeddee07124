/*
 * Drives the splash-screen startup chain: protocol consent, device-identifier lookup, global
 * config, permission check, visitor registration, optional Wx login, config load, version check,
 * ad SDK setup, and finally the jump to the main screen. Each step is started from the previous
 * step's success callback. Network failures open a retry-or-exit dialog that re-enters the chain
 * at a fixed earlier step. The isOaid and isJumped flags keep their steps from running twice when
 * callbacks race, while isPermisstionOk and isLoadedAdConfig gate the final jump. Subscriptions
 * are handed to addDisposable as they are created.
 */
package com.sydetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.NetworkSecurityPolicy;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.xz.module.main.R;
import com.alneto.cheat.CheatUtils;
import com.alneto.define.AppDefine;
import com.alneto.device.DeviceCore;
import com.alneto.device.OaidHelper;
import com.alneto.dialogs.NoticeCommonDialog;
import com.alneto.dialogs.protocol.ProtocolDialog;
import com.alneto.events.LoginFailedEvent;
import com.alneto.events.LoginSuccessEvent;
import com.alneto.events.VersionCheckEvent;
import com.alneto.http.bean.GlobalConfig;
import com.alneto.interfaces.ICallBack;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.model.MainModuleMgr;
import com.alneto.utils.LogUtils;
import com.alneto.utils.NetUtils;
import com.alneto.utils.PermissionMgr;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.SystemBarUtils;
import com.alneto.version.VersionMgr;
import com.alneto.widget.LoadingDialog;
import com.sydetro.fcm.FcmBaseActivity;
import com.sydetro.model.UserMgr;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.WELTENO;
import com.welteno.preload.SplashAdMgr;
import com.welteno.preload.config.EcpmMgr;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SplashFcmActivity extends FcmBaseActivity {
    private static final String TAG = "SplashFcmActivity";
    /**
     * False until the first onResume completes and cleared on each onPause, so only a return to
     * the foreground after a pause calls go() directly.
     */
    private boolean canJumpImmediately = false;
    /**
     * isOaid guards the identifier step against the callbacks and the delayed runnable both
     * firing, isJumped guards _jump, and adAfterAdConfigLoad needs both isPermisstionOk and
     * isLoadedAdConfig to be true.
     */
    private boolean isLoadedAdConfig, isPermisstionOk, isOaid, isJumped;
    protected ImageView noitce_img;
    NoticeCommonDialog dialog;
    ProtocolDialog protocolDialog;
    /**
     * Kept in fields so that wxLogin and listenerForCheckVersion can dispose an earlier
     * subscription before subscribing again, which stops a retry from stacking duplicate handlers.
     */
    private Disposable loginSuccessDisposable, loginFailedDisposable, versionCheckDisposable;

    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    /**
     * True when the user is already logged in, or when the global config is loaded and is_bind_wx
     * is 0; a null config counts as needing binding unless the user is logged in.
     */
    private boolean isIntoGame() {
        GlobalConfig globalConfig = ConfigMgr.getInstance().getGlobalConfig();
        return Global.getUserInfo().isLogin() || (globalConfig != null && globalConfig.is_bind_wx == 0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        init();

        noitce_img = (ImageView) findViewById(R.id.noitce_img);
        if (AppDefine.isBsdd() || AppDefine.isLkd()||AppDefine.isYizixun()) {
            if (noitce_img != null) {
                noitce_img.setVisibility(View.INVISIBLE);
            }
        }
        LogUtils.i(TAG, "开始启动initWidget...");
        hideStatusBar();
    }

    private void hideStatusBar() {
        SystemBarUtils.hideStableStatusBar(this);
        SystemBarUtils.hideStableNavBar(this);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        UserMgr.getIntance().initGlobalEvent();
        LogUtils.i(TAG, "开始启动...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.i(TAG, "isCleartextTrafficPermitted:" + NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted());
        }
        // Consent gates everything: sure() arms a 5-second fallback so the identifier step cannot
        // stall startup, then requests the identifiers; cancel() defers to checkProtocalNotice.
        showProtocol(this, new ICallBack() {
            @Override
            public void sure() {
                handler.postDelayed(oaidRunnable, 5000);
                CheatUtils.refreshPhoneState();
                getOaid();
            }

            @Override
            public void cancel() {
                checkProtocalNotice("即将退出APP?");
            }
        });

    }

    /**
     * Every outcome (identifiers available, SDK error, or an exception during registration) ends
     * in the same isOaid check, so loadGlobalConfigForLogoin runs at most once even if
     * oaidRunnable fires first.
     */
    private void getOaid() {
        try {
            Global.getApp().registerOaid();
            new OaidHelper(new OaidHelper.AppIdsUpdater() {

                @Override
                public void OnIdsAvalid(OaidHelper.Ids ids) {
                    // Identifiers are stored only when the device reports support, but the flow
                    // continues either way.
                    if (ids.isSupport) {
                        DeviceCore.getInstance().setMasIds(ids);
                    }
                    if (isOaid) {
                        return;
                    }
                    isOaid = true;
                    loadGlobalConfigForLogoin();
                }

                @Override
                public void OnError() {
                    if (isOaid) {
                        return;
                    }
                    isOaid = true;
                    loadGlobalConfigForLogoin();
                }
            }).getDeviceIds(this);
        } catch (Exception e) {
            e.printStackTrace();
            if (isOaid) {
                return;
            }
            isOaid = true;
            loadGlobalConfigForLogoin();
        }
    }

    /**
     * Main-looper handler; go() removes the oaidRunnable from it before leaving.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Both outcomes route on isIntoGame: a logged-in user, or a config that needs no binding, goes
     * on to toPermission, otherwise showBtns is called and clickWxLogin later resumes at
     * toPermission. After a failure the config may still be null, so then only a logged-in user
     * gets past the buttons.
     */
    private void loadGlobalConfigForLogoin() {
        Disposable d = ConfigMgr.getInstance().loadGlobalConfig(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String type) {
                if (isIntoGame()) {
                    toPermission();
                } else {
                    showBtns();
                }
            }

            @Override
            public void loadSuccess(String msg) {
                if (isIntoGame()) {
                    toPermission();
                    setSplashProgress(5);
                } else {
                    showBtns();
                }
            }
        });
        // The returned Disposable can be null, hence the check before addDisposable.
        if (d != null)
            addDisposable(d);
    }

    /**
     * When isDisagreeExit() is false, declining the protocol exits the app; when true, startup
     * continues with the identifier step, but without the 5-second fallback that sure() arms.
     */
    private void checkProtocalNotice(final String msg) {
        if (!ConfigMgr.getInstance().isDisagreeExit()) {
            Global.getApp().stopAllAndExitApp();
        } else {
            getOaid();
        }
    }


    /**
     * If consent is already recorded, the caller's sure() runs at once. Otherwise the dialog's
     * sure() saves PROTOCAL_ID as "1", then dismisses and clears the field so onDestroy will not
     * dismiss it again, and only then forwards to the caller.
     */
    private void showProtocol(Activity activity, final ICallBack callBack) {
        if (!UserMgr.getIntance().isAgreedProtocal()) {
            protocolDialog = new ProtocolDialog(activity);
            protocolDialog.callBack = new ICallBack() {
                @Override
                public void sure() {
                    SharedPreUtils.getInstance().putString("PROTOCAL_ID", "1");
                    protocolDialog.dismiss();
                    protocolDialog = null;
                    callBack.sure();
                    setSplashProgress(5);
                }

                @Override
                public void cancel() {
                    callBack.cancel();
                }
            };
            protocolDialog.show();
            LogUtils.i("SplashActivity", "服务协议将要弹出...");
        } else {
            callBack.sure();
        }
    }


    /**
     * The login button leads straight to the permission check; the login request itself is made
     * later in wxLogin.
     */
    @Override
    protected void clickWxLogin() {
        toPermission();
    }

    /**
     * Reached once permissions are settled; when a login is still needed, a loading dialog with a
     * 30-second timeout (30 * 1000 ms) covers the wait for the login events.
     */
    private void startLogic() {

        if (!isIntoGame()) {
            LoadingDialog.getInstance().showByNoticeText(this, "微信登录中...", 30 * 1000, null);
        }
        vistorStart();
    }

    /**
     * Retry restarts from vistorStart, meaning device init and the visit request are repeated;
     * returns early if the activity is going away so no dialog is attached to a closing window.
     */
    private void checkNetWork(String msg) {
        if (isDestroyed() || isFinishing()) return;
        dialog = new NoticeCommonDialog(this);
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                vistorStart();
                if (dialog != null)
                    dialog.dismiss();
                dialog = null;
            }

            @Override
            public void cancel() {
                dialog = null;
                Global.getApp().stopAllAndExitApp();
            }
        }, msg);
        dialog.setSureText("重试");
        dialog.setCancelText("退出");
    }

    /**
     * Retry re-enters at loadGlobalConfig, so the config, version check and ad setup are repeated,
     * while the visit and login are not.
     */
    private void checkNetWorkForAd(String msg) {
        dialog = new NoticeCommonDialog(this);
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                loadGlobalConfig();
                dialog.dismiss();
                dialog = null;
            }

            @Override
            public void cancel() {
                dialog = null;
                Global.getApp().stopAllAndExitApp();
            }
        }, msg);
        dialog.setSureText("重试");
        dialog.setCancelText("退出");
    }

    /**
     * Error code "3" gets the generic network message; any other code is embedded in brackets in
     * the server-error text. Success continues to wxLogin.
     */
    private void userVisit() {
        LogUtils.i(TAG, "开始启动...userVisit");
        setSplashProgress(20);
        UserMgr.getIntance().userVisit(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String code) {
                if (!"3".equals(code))
                    checkNetWork("服务器数据错误[" + code + "]?");
                else
                    checkNetWork("网络开小差啦～，是否重试?");

            }

            @Override
            public void loadSuccess(String msg) {
                wxLogin();
            }
        });
    }

    /**
     * Users who need no login go straight to loadGlobalConfig. Otherwise old subscriptions are
     * disposed and new ones to the login events are made before the login is requested, so an
     * early result is not missed. A failure only hides the loading dialog and leaves the user on
     * the splash screen.
     */
    private void wxLogin() {
        if (isIntoGame()) {
            loadGlobalConfig();
        } else {
            if (loginSuccessDisposable != null)
                loginSuccessDisposable.dispose();
            if (loginFailedDisposable != null)
                loginFailedDisposable.dispose();
            loginSuccessDisposable = RxBus.getInstance().toObservable(LoginSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    event -> {
                        LoadingDialog.getInstance().hide();
                        loginSucces();
                        loadGlobalConfig();
                        setSplashProgress(20);
                    }
            );
            loginFailedDisposable = RxBus.getInstance().toObservable(LoginFailedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    event -> {
                        LoadingDialog.getInstance().hide();
                    }
            );

            Global.getUserInfo().loginByWxForSplash("1");
            addDisposable(loginSuccessDisposable);
            addDisposable(loginFailedDisposable);
        }
    }

    /**
     * Code "0" gets the generic message and other codes are shown in the text. On success the
     * version listener is subscribed before checkNewVersion runs, so a VersionCheckEvent posted by
     * the check finds a subscriber.
     */
    private void loadGlobalConfig() {
        LogUtils.i(TAG, "开始启动...loadGlobalConfig");
        Disposable d1 = ConfigMgr.getInstance().loadConfig(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String code) {
                if (code.equals("0")) {
                    checkNetWorkForAd("网络开小差啦～2，是否重试?");
                } else {
                    checkNetWorkForAd("当前网络不太稳定2-[" + code + "]，是否重试?");
                }

            }

            @Override
            public void loadSuccess(String msg) {
                MainModuleMgr.getInstance().init(Global.getApp().getContext());
                listenerForCheckVersion();
                checkNewVersion();
            }
        });
        addDisposable(d1);
    }

    private void vistorStart() {
        DeviceCore.getInstance().init(this);
        userVisit();

    }


    private void checkNewVersion() {
        LogUtils.i(TAG, "开始启动...checkNewVersion");
        VersionMgr.getInstance().checkVersion(this);
    }

    /**
     * An event with install started finishes the splash; one that is neither installing nor
     * updating continues to loadAdConfig; while an update is running nothing happens and the
     * splash waits.
     */
    private void listenerForCheckVersion() {
        if (versionCheckDisposable != null)
            versionCheckDisposable.dispose();
        Disposable d3 = RxBus.getInstance().toObservable(VersionCheckEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                event -> {
                    if (event.isInstallStart()) {
                        finish();
                    } else if (!event.isUpdating())
                        loadAdConfig();
                }
        );
        versionCheckDisposable = d3;
        addDisposable(d3);
    }

    /**
     * After the SDK initialises, the splash ad load starts and the eCPM config is fetched; an init
     * error offers a retry from loadGlobalConfig.
     */
    private void loadAdConfig() {
        LogUtils.i(TAG, "开始启动...loadAdConfig");
        Disposable d2 = WELTENO.getInstance().initSdk(new XZIInitCallback() {
            @Override
            public void doFinish() {
                isLoadedAdConfig = true;
                SplashAdMgr.getInstance().loadAd(SplashFcmActivity.this);
                setSplashProgress(25);
                loadAdEcpmConfig();
            }

            @Override
            public void onError(String code, String msg) {
                checkNetWorkForAd("当前网络不太稳定1-，是否重试?");
            }
        });
        if (d2 != null)
            addDisposable(d2);
    }


    /**
     * When isTopOn() is false no eCPM config is needed and the flow goes straight to
     * adAfterAdConfigLoad; otherwise the config must load first, and code "3" gets the generic
     * network message.
     */
    private void loadAdEcpmConfig() {
        LogUtils.i(TAG, "开始启动...loadAdEcpmConfig");
        if (!Global.appConfig().isTopOn()) {
            isLoadedAdConfig = true;
            adAfterAdConfigLoad();
            return;
        }

        Disposable d3 = EcpmMgr.getInstance().loadAdEcpmConfig(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String code) {
                if ("3".equals(code))
                    checkNetWorkForAd("网络开小差啦～3，是否重试?");
                else
                    checkNetWorkForAd("当前网络不太稳定10-[" + code + "]，是否重试?");
            }

            @Override
            public void loadSuccess(String msg) {
                isLoadedAdConfig = true;
                setSplashProgress(50);
                adAfterAdConfigLoad();
            }
        });
        if (d3 != null)
            addDisposable(d3);
    }

    /**
     * A timestamp under __permistion__ records the last permission result. Within 20 minutes
     * (1,200,000 ms) it is reused without asking again; for example, a relaunch 5 minutes later
     * goes straight to startLogic. An expired stamp is reset to 0. When checkAndRequestPermission
     * returns false a request is pending, and onRequestPermissionsResult continues the flow.
     */
    private void toPermission() {
        LogUtils.i(TAG, "检查权限...");
        long date = SharedPreUtils.getInstance().getLong("__permistion__", 0);
        if (date != 0) {
            long elpase = System.currentTimeMillis() - date;
            // A permission result within the last 20 minutes is treated as still valid
            if (elpase < 20 * 60 * 1000) {
                isPermisstionOk = true;
                startLogic();
                return;
            } else {
                SharedPreUtils.getInstance().putLong("__permistion__", 0);
            }
        }
        if (PermissionMgr.instance.checkAndRequestPermission(SplashFcmActivity.this)) {
            LogUtils.i(TAG, "已有权限了...");
            isPermisstionOk = true;
            startLogic();
        } else {
            LogUtils.i(TAG, "申请权限中...");
        }
    }

    /**
     * Fallback posted 5 seconds after consent: if no identifier callback has set isOaid by then,
     * startup continues without the identifiers.
     */
    private Runnable oaidRunnable = new Runnable() {
        @Override
        public void run() {
            if (isOaid) {
                return;
            }
            isOaid = true;
            loadGlobalConfigForLogoin();
        }
    };

    /**
     * The flow continues whatever the user granted: the timestamp is saved, PermissionMgr handles
     * the result, and startLogic runs. Any exception in these steps is caught and ignored, and
     * startLogic is then skipped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        try {
            SharedPreUtils.getInstance().putLong("__permistion__", System.currentTimeMillis());
            LogUtils.i(TAG, "开始启动...onRequestPermissionsResult");
            PermissionMgr.instance.onRequestPermissionsResult(this,
                    requestCode, permissions, grantResults);
            isPermisstionOk = true;
            startLogic();
            hideStatusBar();
        } catch (Exception e) {
        }
    }

    /**
     * Opens MainActivity with is_start set to true and a fade transition; it does not finish this
     * activity, because go() does that.
     */
    protected void jump() {
        Intent intent = new Intent(SplashFcmActivity.this, MainActivity.class);
        Log.i(TAG, "跳转主页面中...");
        intent.putExtra("is_start", true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * isJumped allows only one navigation even when go() runs more than once, for example from
     * both onResume and the ad setup callback.
     */
    private void _jump() {
        if (isJumped) {
            return;
        }
        isJumped = true;

        jump();
    }

    /**
     * Both flags must be set; otherwise a retry dialog restarts from the visit. With isTopOn() the
     * ad group init runs first, and go() is called on both success and error, so an ad failure
     * does not stop startup.
     */
    private void adAfterAdConfigLoad() {
        LogUtils.i(TAG, "开始启动...adAfterAdConfigLoad");
        if (isPermisstionOk && isLoadedAdConfig) {
            if (!Global.appConfig().isTopOn()) {
                LogUtils.i(TAG, "ad配置开始初始化...");
                XZFailAdMgr.getInstance().checkDiffDate();
                go();
                return;
            }
            WELTENO.getInstance().initAdGroup(new XZIInitCallback() {
                @Override
                public void doFinish() {
                    LogUtils.i(TAG, "ad配置开始初始化...");
                    XZFailAdMgr.getInstance().checkDiffDate();
                    go();
                }

                @Override
                public void onError(String code, String msg) {
                    LogUtils.i(TAG, "ad配置开始初始化...");
                    XZFailAdMgr.getInstance().checkDiffDate();
                    go();
                }
            });

        } else {
            checkNetWork("加载失败，请重试");
            LogUtils.e(TAG, isPermisstionOk + "-" + isLoadedAdConfig);
        }

    }

    /**
     * Sets full progress and cancels the identifier fallback so it cannot restart the config
     * chain. It then navigates once and finishes the splash.
     */
    private void go() {
        setSplashProgress(100);
        LogUtils.i(TAG, "开始启动...gogogo");
        handler.removeCallbacks(oaidRunnable);
        _jump();
        SplashFcmActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }

    /**
     * The first resume only sets the flag; a later resume after a pause calls go(), so returning
     * to this screen jumps straight to the main screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (canJumpImmediately) {
            go();
        }
        canJumpImmediately = true;
    }

    /**
     * Dismisses any dialog still showing so it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        if (protocolDialog != null) {
            if (protocolDialog.isShowing())
                protocolDialog.dismiss();
            protocolDialog = null;
        }
    }

    private void init() {
    }

    /**
     * Shows the notice text for every variant here; subclasses may decide per app variant.
     */
    @Override
    protected boolean fcmNoticeTextVisible() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "PAGE_SPLASH";
    }
}
