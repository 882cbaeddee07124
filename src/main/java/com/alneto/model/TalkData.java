/*
 * Reports analytics events to the TalkingData SDK. Each report runs as a task on the shared
 * ExecutorServiceManager, so callers return right away. Most report methods start from
 * getCommonTdParams (channel, new-user flag, version, login state) and merge the caller's
 * parameters over it; those parameters come either from a Map or from a JSON string parsed with
 * Gson. init passes the app id, channel and UID to the SDK, and initTDAccount registers a profile
 * once a token exists. reportAppLogForDay keeps a per-date marker in SharedPreUtils so each event
 * is sent at most once a day.
 */
package com.alneto.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.alneto.cheat.CheatUtils;
import com.alneto.http.loaders.ExecutorServiceManager;
import com.alneto.interfaces.ITalkData;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class TalkData implements ITalkData {

    /**
     * This is the middle part of the per-day marker key built in reportAppLogForDay.
     */
    private static final String FOR_DAY_SAVE_KEY = "_one_day_";

    private static final String TAG ="TalkData";
    /**
     * This static value is shared by all instances and is set by init.
     */
    private static String APP_CHANNEL = "";

    @Override
    public void reportAppLogForDay(final String event_name, final Map params) {

        ExecutorServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The key is the event name, this constant, "_" and the current date, so a new
                // date gives a fresh key and the event can be sent again.
                String key = event_name + FOR_DAY_SAVE_KEY + "_" + Utils.getCurrentDate();

                int xx = SharedPreUtils.getInstance().getInt(key, 0);

                // The marker is written only after onEvent returns, so if sending throws, the
                // marker is never set and a later call sends again.
                if (xx == 1) {
                    return;
                }
                Map<String, Object> tdParams = getCommonTdParams();
                if(params != null){
                    // Caller entries are merged after the common ones, so a caller key with the
                    // same name replaces the common value.
                    tdParams.putAll(params);
                }
                TalkingDataSDK.onEvent(Global.getContext(), event_name, 0, tdParams);
                SharedPreUtils.getInstance().putInt(key, 1);
            }
        });
    }

    @Override
    public void reportAppLog(final String event_name, final Map params) {

        ExecutorServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> tdParams = getCommonTdParams();
                // The caller map is merged after the common parameters, so it overrides keys such
                // as channel or new_user.
                tdParams.putAll(params);
                TalkingDataSDK.onEvent(Global.getContext(), event_name , 0, tdParams);
            }
        });


    }

    @Override
    public void reportAppLog(final String event_name, final String params) {
        ExecutorServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> tdParams = getCommonTdParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                if(!TextUtils.isEmpty(params)) {
                    // The JSON is parsed into a raw Map; Gson turns untyped JSON numbers into
                    // Double values there.
                    tdParams.putAll((Map) gson.fromJson(params, new TypeToken<Map>() {
                    }.getType()));
                }
                TalkingDataSDK.onEvent(Global.getContext(), event_name , 0, tdParams);
            }
        });

    }

    @Override
    public void reportAppLogNewOldUser(final String event_name, final String params) {

        ExecutorServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> tdParams = getCommonTdParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                if(!TextUtils.isEmpty(params)) {
                    tdParams.putAll((Map) gson.fromJson(params, new TypeToken<Map>() {
                    }.getType()));
                }
                // The merged map goes to the Map overload, which queues a second task, so the
                // event is sent two executor hops later. Common parameters are added here, whereas
                // the Map overload sends only the map it receives.
                reportAppLogNewOldUser(event_name,tdParams);
            }
        });

    }

    @Override
    public void reportAppLogNewOldUser(final String event_name,final Map params) {
        ExecutorServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String flag = Global.getUserInfo().getNewUserFlagStr();

                // Each call sends two events: one whose name carries the new/old-user flag string
                // and one under the plain name, giving both a per-flag and an overall count.
                TalkingDataSDK.onEvent(Global.getContext(), event_name + "_" + flag, 0, params);

                TalkingDataSDK.onEvent(Global.getContext(), event_name , 0, params);


            }
        });
    }

    public static Map<String, Object> getCommonTdParams() {

        // The flag is stored as a string through +"" concatenation.
        int is_new_user_value = Global.getUserInfo().getNewUserFlag();

        Map<String, Object> common_params = new HashMap<>();

        common_params.put("channel",Global.getUserInfo().getChannel());
        common_params.put("new_user",is_new_user_value+"");
        common_params.put("version_code",Global.getApp().getVersionName() + "."+ Global.getApp().getVersionCode());
        // is_wechat holds the boolean returned by isLogin.
        common_params.put("is_wechat",Global.getUserInfo().isLogin());

        TalkingDataSDK.getDeviceId(Global.getContext());

        int status = CheatUtils.is_u;

        status = status | CheatUtils.is_d;
        status = status | CheatUtils.is_r;
        status = status | CheatUtils.is_b;
        status = status | CheatUtils.is_c;
        status = status | CheatUtils.is_s;

        status = status | CheatUtils.is_a;
        status = status | CheatUtils.is_v;

        status = status | CheatUtils.is_accessbility;

        return common_params;
    }


    @Override
    public void init(Context context, String channel) {

        if(TextUtils.isEmpty(channel)){
            // A null or empty channel falls back to "common" and logs an error.
            APP_CHANNEL = "common";
            LogUtils.e(TAG,"server channel is null default:" + APP_CHANNEL);
        }else{
            APP_CHANNEL = channel;
        }

        String TDAppId = Global.appConfig().getTdAppId();
        // The SDK is initialised only when an app id is configured.
        if (!TextUtils.isEmpty(TDAppId)) {
            LogUtils.i(TAG,"TalkingData初始化成功 appid:" + TDAppId);

            // The UID is turned into a string by concatenation and used as the account id at init.
            String xx = "" + Global.getUserInfo().getUID();

            TalkingDataSDK.init(context.getApplicationContext(), TDAppId, APP_CHANNEL, xx);

            Global.getUserInfo().isLogin();
        }
    }

    @Override
    public void initTDAccount(final TalkingDataProfileType type) {

        final String openId = Global.getUserInfo().getToken();
        // Only a null token is skipped here; an empty token still registers a profile.
        if (openId != null) {
            TalkingDataProfile profile = TalkingDataProfile.createProfile();
            profile.setType(type);
            profile.setName(Global.getUserInfo().getNickName());
            // property1 takes the channel from Global.getApp(), not the APP_CHANNEL value set in
            // init.
            profile.setProperty1(Global.getApp().getChannel());
            TalkingDataSDK.onRegister(openId, profile, "");
        } else {
            LogUtils.e(TAG,"openid 为空？？？？？？？？？？？");
        }
    }
}
