/*
 * Static entry point of the SDK: init builds the shared AppRuntime in ApiClient.instance, and the
 * other methods read or change that runtime, mirroring settings into default SharedPreferences.
 * The launch methods open SDK screens, and the detail launchers first try a lazy init rebuilt from
 * the saved app id. The list getters use createIntent only as a readiness check: a non-null intent
 * starts the fetch runnable on a new thread, while null posts a failure runnable to the runtime's
 * main handler. Both init variants register one package-change receiver per Application.
 */
package com.obrevel.sdk;

import app.core.ApiClient;
import app.core.AppRuntime;
import sdk.home.guide.CpaListRunnable;
import sdk.home.guide.CpaLoadRunnable;
import sdk.home.guide.CplListRunnable;
import sdk.home.guide.FetchCplTask;
import sdk.home.guide.InitFailRunnable;
import sdk.home.guide.OngoingListInitFailRunnable;
import sdk.home.guide.SdkInitializer;
import ui.toast.StringUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.obrevel.sdk.broadcast.AppInstallReceiver;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class ObrevelSdkManager {
    /**
     * enableDebug
     */
    public static boolean debug = false;
    /**
     * disableSection
     */
    public static void disableSection(int section) {
        // Without a runtime, reading a field on the null ApiClient.instance throws; the catch logs
        // a hint to call init, and nothing is stored.
        try {
            AppRuntime runtime = (AppRuntime) ApiClient.instance;
            // The runtime field is set first because the preference write below reads its value
            // back from runtime.disableSection.
            runtime.disableSection = section;
            // Saved under "obrevel_sdk_disable_section" so the value outlives the current process as
            // well as being set on the runtime.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application);
            preferences.edit()
                    .putInt("obrevel_sdk_disable_section", runtime.disableSection)
                    .apply();
        } catch (Exception e) {
            ApiClient.logError("初始化异常 请确认是否调用init方法");
        }
    }
    /**
     * setExtraParam
     */
    public static void setExtraParam(String extraParam) {
        // As in disableSection, the in-memory cachedValue and the saved "obrevel_sdk_extraParam"
        // are both updated, and a missing runtime makes the first write throw, so neither is
        // stored.
        try {
            ((AppRuntime) ApiClient.instance).cachedValue = extraParam;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application);
            preferences.edit()
                    .putString("obrevel_sdk_extraParam", extraParam)
                    .apply();
        } catch (Exception e) {
            ApiClient.logError("初始化异常 请确认是否调用init方法");
        }
    }
    /**
     * enableDebug
     */
    public static void enableDebug(boolean enable) {
        // Only a static flag, not saved to preferences, so it resets to false in a new process.
        ObrevelSdkManager.debug = enable;
    }
    /**
     * launch
     */
    public static void launch(Activity activity, String userId, String sdkId) {
        Intent intent = SDKHomeActivity.createIntent(activity, userId, sdkId);
        // When createIntent returns null, nothing is started and the caller gets no signal.
        if (intent != null) activity.startActivity(intent);
    }
    /**
     * launchMyTask
     */
    public static void launchMyTask(Activity activity, String userId, String sdkId) {
        // Same screen as launch, with the tab flag set to true.
        Intent intent = SDKHomeActivity.createIntentWithTab(activity, userId, sdkId, true);
        activity.startActivity(intent);
    }
    /**
     * launchCplDetail
     */
    public static void launchCplDetail(Activity activity, String id) {
        // Only an id is passed here, so the runtime can come only from the lazy init; without a
        // saved app id the user sees the toast and no screen opens.
        if (!init(activity.getApplication())) {
            Toast.makeText(activity, "init error", Toast.LENGTH_LONG).show();
            return;
        }
        CPLTaskDetailsActivity.start(activity, id);
    }
    /**
     * launchCpaDetail
     */
    public static void launchCpaDetail(Activity activity, String id) {
        if (!init(activity.getApplication())) {
            Toast.makeText(activity, "init error", Toast.LENGTH_LONG).show();
            return;
        }
        QuestionTaskDetailActivity.start(activity, id);
    }
    /**
     * getListCpl
     */
    public static void getListCpl(Activity activity, String userId, String sdkId, OnResult listener) {
        // The raw SdkInitializer is handed to whichever runnable runs, so success and failure
        // report through the same object and the same listener.
        SdkInitializer result = new SdkInitializer<>();
        Intent intent = SDKHomeActivity.createIntent(activity, userId, sdkId);
        // The intent is never started; it only decides between fetching on a fresh thread and
        // posting InitFailRunnable to the handler.
        if (intent != null) {
            new Thread(new CplListRunnable(result, listener)).start();
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new InitFailRunnable(result, listener));
        }
    }
    /**
     * getListCplOngoing
     */
    public static void getListCplOngoing(Activity activity, String userId, String sdkId, OnResult listener) {
        // Same pattern as getListCpl, but the failure path uses OngoingListInitFailRunnable.
        SdkInitializer result = new SdkInitializer<>();
        Intent intent = SDKHomeActivity.createIntent(activity, userId, sdkId);
        if (intent != null) {
            new Thread(new FetchCplTask(result, listener)).start();
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new OngoingListInitFailRunnable(result, listener));
        }
    }

    /**
     * getListCpa
     */
    public static void getListCpa(Activity activity, String userId, String sdkId, OnResult listener) {
        // Same pattern as getListCpl, with CpaLoadRunnable doing the fetch.
        SdkInitializer result = new SdkInitializer<>();
        Intent intent = SDKHomeActivity.createIntent(activity, userId, sdkId);
        if (intent != null) {
            new Thread(new CpaLoadRunnable(result, listener)).start();
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new InitFailRunnable(result, listener));
        }
    }

    /**
     * Ongoing CPA list: CpaListRunnable on success, OngoingListInitFailRunnable on failure, like
     * getListCplOngoing.
     */
    public static void getListCpaOngoing(Activity activity, String userId, String sdkId, OnResult listener) {
        SdkInitializer result = new SdkInitializer<>();
        Intent intent = SDKHomeActivity.createIntent(activity, userId, sdkId);
        if (intent != null) {
            new Thread(new CpaListRunnable(result, listener)).start();
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new OngoingListInitFailRunnable(result, listener));
        }
    }

    /**
     * Lazy init for entry points that do not receive the sdk id. It does nothing when a runtime
     * already exists. Otherwise it needs a non-empty "obrevel_sdk_appId" in default preferences, and
     * returns false if that is null or empty.
     */
    public static boolean init(Application application) {
        if (ApiClient.instance == null) {
            // The receiver is registered before the id check, so it stays registered even when
            // this call returns false.
            ObrevelSdkManager.registerAppInstallReceiver(application);
            String sdkId = PreferenceManager.getDefaultSharedPreferences(application).getString("obrevel_sdk_appId", null);
            if (!StringUtil.isEmpty(sdkId)) {
                // An empty or missing id leaves the instance null, which makes the method return
                // false.
                ApiClient.instance = new AppRuntime(application, sdkId);
            }
        }
        return ApiClient.instance != null;
    }

    public static void init(Application application, String sdkId) {
        registerAppInstallReceiver(application);
        // Unlike the lazy init, this always replaces any existing runtime with a new one for the
        // given id.
        ApiClient.instance = new AppRuntime(application, sdkId);
        // Saved for the lazy init above, which rebuilds the runtime from it.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("obrevel_sdk_appId", sdkId).apply();
    }

    /**
     * Last Application a receiver was registered on, used to skip repeat registration.
     */
    private static Application appInstallReceiverApp;

    public static void registerAppInstallReceiver(Application app) {
        // Reference comparison: a second call with the same Application does nothing, while a
        // different Application gets its own receiver and becomes the remembered one.
        if (appInstallReceiverApp == app) return;
        appInstallReceiverApp = app;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" data URI, and an IntentFilter with actions but no
        // data scheme does not match intents that have data.
        intentFilter.addDataScheme("package");
        app.registerReceiver(new AppInstallReceiver(), intentFilter);
    }
}
