/*
 * Runs the app's launch sequence as a chain of asynchronous steps, each started from the previous
 * step's success callback: device-id lookup with a three-second timeout, user visit, global
 * config, protocol consent, runtime permissions, version check, ad SDK and eCPM config, ad group
 * setup, and finally the switch to MainActivity. A failed step opens a retry/exit dialog whose
 * retry button re-enters the chain at the user visit or at the config load, depending on which
 * dialog opened. Boolean fields guard the steps that several callbacks can reach: the visit starts
 * once from the id lookup, the version listener subscribes once, and the main screen opens once.
 */
package com.sydetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xz.module.main.R;
import com.alneto.base.BaseActivity;
import com.alneto.cheat.CheatUtils;
import com.alneto.device.DeviceCore;
import com.alneto.device.OaidHelper;
import com.alneto.dialogs.NoticeCommonDialog;
import com.alneto.dialogs.protocol.ProtocolDialog;
import com.alneto.events.VersionCheckEvent;
import com.alneto.interfaces.ICallBack;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.NetUtils;
import com.alneto.utils.NetworkUtils;
import com.alneto.utils.PermissionMgr;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.SystemBarUtils;
import com.alneto.version.VersionMgr;
import com.sydetro.model.UserMgr;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.WELTENO;
import com.welteno.preload.config.EcpmMgr;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private RelativeLayout game_logo;
    private ImageView iv_game_logo;
    /**
     * Set by the first jump() so that repeated go() calls start MainActivity only once.
     */
    private boolean isJumped;
    /**
     * Must be true, together with isLoadedAdConfig, before adAfterAdConfigLoad moves on; otherwise
     * it shows the retry dialog.
     */
    private boolean isPermisstionOk;
    private boolean isLoadedAdConfig;
    /**
     * Starts false, so the first onResume only arms it and does not call go().
     */
    private boolean canJumpImmediately=false;
    private boolean isVersionListening;
    /**
     * Main-looper handler that holds the pending OAID timeout; go() removes it so the timeout
     * cannot restart the chain after the screen finishes.
     */
    public Handler handler  = new Handler(Looper.getMainLooper());
    /**
     * Holds whichever retry dialog is currently showing, so onDestroy can dismiss it; each new
     * dialog replaces the reference.
     */
    NoticeCommonDialog dialog;
    ProtocolDialog protocolDialog;
    /**
     * Shared latch for the OAID success, error, exception and timeout paths: the first path to set
     * it calls vistorStart, and the others return.
     */
    private boolean isOaid;
    /**
     * 获取OAID超时的，直接继续启动
     */
    private Runnable oaidRunnable=new Runnable() {
        @Override
        public void run() {
            if(isOaid){
                return;
            }
            isOaid = true;
            vistorStart();
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initWidget() {
        LogUtils.i(TAG,"开始启动initWidget...");
        hideStatusBar();
        game_logo=findViewById(R.id.game_logo);
        iv_game_logo=findViewById(R.id.iv_game_logo);
        iv_game_logo.setImageResource(R.mipmap.game_logo);
    }

    private void hideStatusBar() {
        SystemBarUtils.hideStableStatusBar(this);
        SystemBarUtils.hideStableNavBar(this);
    }

    @Override
    protected void processLogic() {
        LogUtils.i(TAG,"开始启动...");
        // With no network, no OAID lookup or timeout is started; the dialog's retry goes straight
        // to vistorStart.
        if(!NetworkUtils.isAvailable(this)){
            checkNetWork("您的网络异常，重试?");
            return;
        }
        CheatUtils.refreshPhoneState();

        // Posted before getOaid so that a lookup which never calls back still continues startup
        // after 3000 ms.
        handler.postDelayed(oaidRunnable, 3000);
        getOaid();
    }

    /**
     * Retry dialog for the visit stage: retry re-runs device init and the user visit; cancel exits
     * the app.
     */
    private void checkNetWork(String s) {
        dialog =new NoticeCommonDialog(this);
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                vistorStart();
                dialog.dismiss();
                dialog=null;
            }

            @Override
            public void cancel() {
                dialog=null;
                Global.getApp().stopAllAndExitApp();
            }
        },s);
        dialog.setSureText("重试");
        dialog.setCancelText("退出");
    }

    /**
     * Retry dialog for later stages: retry restarts from loadGlobalConfig, which goes through the
     * protocol and permission steps again; cancel exits the app.
     */
    private void checkNetWorkForAd(String s) {
        dialog =new NoticeCommonDialog(this);
        dialog.showDialog(new ICallBack() {
            @Override
            public void sure() {
                loadGlobalConfig();
                dialog.dismiss();
                dialog=null;
            }

            @Override
            public void cancel() {
                dialog=null;
                Global.getApp().stopAllAndExitApp();
            }
        },s);
        dialog.setSureText("重试");
        dialog.setCancelText("退出");
    }

    private void checkProtocalNotice(String s) {
        // When the config's isDisagreeExit() returns false, declining the protocol exits the app;
        // when it returns true, startup continues to the permission step as if the user had
        // accepted.
        if(!ConfigMgr.getInstance().isDisagreeExit()){
            Global.getApp().stopAllAndExitApp();
            return;
        }
        toPermission();
    }

    private void userVisit() {
        LogUtils.i(TAG,"开始启动...userVisit");
        UserMgr.getIntance().userVisit(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String errorCode) {
                // Error code "3" gets the generic network wording; any other code is shown in
                // brackets, for example "500" gives 服务器数据错误[500]?.
                if(!"3".equals(errorCode)) {
                    checkNetWork("服务器数据错误[" + errorCode + "]?");
                }else{
                    checkNetWork("网络开小差啦～，是否重试?");
                }
            }

            @Override
            public void loadSuccess(String msg) {
                loadGlobalConfig();
            }
        });
    }

    private void loadGlobalConfig() {
        LogUtils.i(TAG,"开始启动...loadGlobalConfig");
        ConfigMgr.getInstance().loadConfig(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String errorCode) {
                // Code "0" gets the generic text; other codes are embedded, for example "404"
                // gives ...2-[404]....
                if(errorCode.equals("0")) {
                    checkNetWorkForAd("网络开小差啦～2，是否重试?");
                }else{
                    checkNetWorkForAd("当前网络不太稳定2-["+errorCode+"]，是否重试?");
                }
            }

            @Override
            public void loadSuccess(String msg) {
                showProtocol();
            }
        });
    }

    /**
     * Reached from the OAID paths and from the visit retry dialog, so DeviceCore.init can run more
     * than once.
     */
    private void vistorStart() {
        DeviceCore.getInstance().init(this);
        userVisit();
    }

    private void checkNewVersion() {
        LogUtils.i(TAG,"开始启动...checkNewVersion");
        VersionMgr.getInstance().checkVersion(this);
    }

    private void listenerForCheckVersion() {
        // Must subscribe before checkNewVersion so the result event is not missed. Only the
        // first pass through here adds a subscription.
        if(isVersionListening){
            return;
        }
        isVersionListening=true;
        addDisposable(RxBus.getInstance().toObservable(VersionCheckEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    // An install that has started ends the splash; an update still in progress
                    // leaves the chain waiting; any other result continues to the ad
                    // configuration.
                    if(event.isInstallStart()){
                        finish();
                    }else{
                        if(!event.isUpdating()){
                            logicStart();
                        }
                    }
                })
        );
    }
    private void logicStart() {
        loadAdConfig();
    }
    private void loadAdConfig() {
        LogUtils.i(TAG,"开始启动...loadAdConfig");
        WELTENO.getInstance().initSdk(new XZIInitCallback() {
            @Override
            public void doFinish() {
                // Set here and again in loadAdEcpmConfig, so the flag is already true on both of
                // that method's branches.
                isLoadedAdConfig=true;
                loadAdEcpmConfig();
            }

            @Override
            public void onError(String adPlatform, String message) {
                // The retry restarts from loadGlobalConfig, not from initSdk.
                checkNetWorkForAd("当前网络不太稳定1-，是否重试?");
            }
        });
    }

    private void loadAdEcpmConfig() {
        LogUtils.i(TAG,"开始启动...loadAdEcpmConfig");
        // Without isTopOn the eCPM fetch is skipped and the final ad step runs at once.
        if(!Global.appConfig().isTopOn()) {
            isLoadedAdConfig = true;
            adAfterAdConfigLoad();
            return;
        }
        EcpmMgr.getInstance().loadAdEcpmConfig(new NetUtils.INetCallBack() {
            @Override
            public void loadFailed(String errorCode) {
                if("3".equals(errorCode)) {
                    checkNetWorkForAd("网络开小差啦～3，是否重试?");
                }else{
                    checkNetWorkForAd("当前网络不太稳定10-["+errorCode+"]，是否重试?");
                }
            }

            @Override
            public void loadSuccess(String msg) {
                isLoadedAdConfig = true;
                adAfterAdConfigLoad();
            }
        });
    }

    private void showProtocol(Activity activity, ICallBack back){
        // Already-agreed users skip the dialog and the caller's sure() runs synchronously.
        if(!UserMgr.getIntance().isAgreedProtocal()) {
            protocolDialog = new ProtocolDialog(activity);
            protocolDialog.callBack = new ICallBack() {
                @Override
                public void sure() {
                    protocolDialog.dismiss();
                    protocolDialog = null;
                    // The caller's sure() runs before the PROTOCAL_ID preference is written, so
                    // the permission step starts first.
                    back.sure();
                    SharedPreUtils.getInstance().putString("PROTOCAL_ID","1");
                }
                @Override
                public void cancel() {
                    // The dialog stays open on cancel; checkProtocalNotice either exits the app or
                    // continues to permissions.
                    back.cancel();
                }
            };
            protocolDialog.show();
            LogUtils.i(TAG,"服务协议将要弹出...");
        }else{
            back.sure();
        }
    }

    private void showProtocol() {
        LogUtils.i(TAG,"开始启动...showProtocol");
        showProtocol(this,  new ICallBack() {
            @Override
            public void sure() {
                toPermission();
            }

            @Override
            public void cancel() {
                checkProtocalNotice("即将退出APP?");
            }
        });
    }

    private void getOaid() {
        try {
            OaidHelper idHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(final OaidHelper.Ids idBean) {
                    // Ids are stored only when the helper reports support, but startup continues
                    // in both cases.
                    if (idBean.isSupport) {
                        DeviceCore.getInstance().setMasIds(idBean);
                    }

                    if (isOaid) {
                        return;
                    }
                    isOaid = true;
                    vistorStart();
                }
                @Override
                public void OnError() {
                    if(isOaid){
                        return;
                    }
                    isOaid = true;
                    vistorStart();
                }
            });
            idHelper.getDeviceIds(this);
        }catch (Exception e){
            e.printStackTrace();
            if(isOaid){
                return;
            }
            isOaid = true;
            vistorStart();
        }
    }

    private void toPermission() {
        LogUtils.i(TAG,"检查权限...");
        // When the request has to be shown, the chain pauses here and resumes in
        // onRequestPermissionsResult.
        if (PermissionMgr.instance.checkAndRequestPermission(this)) {
            LogUtils.i(TAG,"已有权限了...");
            isPermisstionOk = true;
            listenerForCheckVersion();
            checkNewVersion();
        }else {
            LogUtils.i(TAG,"申请权限中...");
        }
    }

    private void jump() {
        if(isJumped){
            return;
        }
        isJumped=true;
        Intent intent = new Intent(this, MainActivity.class);
        Log.i(TAG, "跳转主页面中...");
        intent.putExtra("is_start",true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    private void adAfterAdConfigLoad() {
        LogUtils.i(TAG,"开始启动...adAfterAdConfigLoad");
        if (isPermisstionOk && isLoadedAdConfig) {
            if(!Global.appConfig().isTopOn()){
                LogUtils.i(TAG,"ad配置开始初始化...");
                XZFailAdMgr.getInstance().checkDiffDate();
                UserMgr.getIntance().initGlobalEvent();
                go();
                return;
            }
            // Both doFinish and onError run the same completion steps, so an ad group error does
            // not block startup.
            WELTENO.getInstance().initAdGroup(new XZIInitCallback() {
                @Override
                public void doFinish() {
                    LogUtils.i(TAG,"ad配置开始初始化...");
                    XZFailAdMgr.getInstance().checkDiffDate();
                    UserMgr.getIntance().initGlobalEvent();
                    go();
                }

                @Override
                public void onError(String adPlatform, String message) {
                    LogUtils.i(TAG,"ad配置开始初始化...");
                    XZFailAdMgr.getInstance().checkDiffDate();
                    UserMgr.getIntance().initGlobalEvent();
                    go();
                }
            });
        } else {
            // The retry in this dialog restarts from vistorStart, re-running the visit and config
            // before this check is reached again.
            checkNetWork("加载失败，请重试");
            LogUtils.e(TAG,isPermisstionOk +"-"+isLoadedAdConfig);
        }
    }

    /**
     * Can be reached from the ad callbacks and from onResume; jump() guards the start of
     * MainActivity, but finish() runs on every call.
     */
    private void go(){
        LogUtils.i(TAG,"开始启动...gogogo");
        handler.removeCallbacks(oaidRunnable);
        jump();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            LogUtils.i(TAG,"开始启动...onRequestPermissionsResult");
            PermissionMgr.instance.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
            // The flag is set and the version check starts whatever grantResults contains; any
            // exception from these steps is caught and ignored.
            isPermisstionOk = true;
            listenerForCheckVersion();
            checkNewVersion();
            hideStatusBar();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because onPause clears the flag and onResume checks it before setting it, go() from
        // onResume runs only if onResume is reached again with no onPause in between.
        canJumpImmediately=false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(canJumpImmediately) {
            go();
        }
        canJumpImmediately=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing keeps them from outliving the finished
        // activity.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
        }
        if(protocolDialog!=null){
            if(protocolDialog.isShowing()){
                protocolDialog.dismiss();
            }
            protocolDialog=null;
        }
    }

    @Override
    protected String getPageName() {
        return "PAGE_SPLASH";
    }
}
