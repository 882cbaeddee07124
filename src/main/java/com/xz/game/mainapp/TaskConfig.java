/*
 * Supplies the app ids and keys of several services to the library through ITaskConfig, preferring
 * values from the ConfigBean held by ConfigMgr and falling back to this class's static fields.
 * Every getter fetches the bean again on each call, so a config that arrives later takes effect on
 * the next call with nothing to reset. The fallbacks are public and not final, so code elsewhere
 * can replace them. They are used only while the bean is absent or its matching field is empty.
 */
package com.xz.game.mainapp;

import android.text.TextUtils;

import com.alneto.http.bean.ConfigBean;
import com.alneto.interfaces.ITaskConfig;
import com.alneto.model.ConfigMgr;

public class TaskConfig implements ITaskConfig {

    //XW appID
    public static  String XW_APP_ID="YOUR_XW_APP_ID";
    //XW appSecret
    public static  String XW_APP_SECRET="YOUR_XW_APP_SECRET";
    //小说appID
    public static  String YM_NOVAL_APP_ID="YOUR_YM_NOVEL_APP_ID";

    //MOGU appID
    public static  String MOGU_APP_ID="YOUR_MOGU_APP_ID";
    //MOGU appSecret
    public static  String MOGU_APP_SECRET="YOUR_MOGU_APP_SECRET";

    /**
     * 抖抖
     * */
    public static  String OBREVEL_APP_ID="YOUR_OBREVEL_APP_ID";

    /**
     * 语音 app_id、key、资源ID
     * */
    public static int VOICE_APP_ID = 1;
    /**
     * Fallback for getVoiceAppKey, which reads the bean's voice_app_secret field rather than a
     * field named for a key.
     */
    public static String VOICE_APP_KEY = "YOUR_VOICE_APP_KEY";
    public static String VOICE_RES_ID = "YOUR_VOICE_RES_ID";

    /**
     * Fallbacks for getBdNewsAppId and getBdNewsAppKey, used whenever the bean or its bdnews
     * fields are absent.
     */
    public static String BdNewAppId="";
    public static String BdNewAppSecret="";
    /**
     * 多游appid,appsecret
     * */
    public static  String MELVILIA_APP_ID="YOUR_MELVILIA_APP_ID";
    /**
     * Fallbacks for getMelviLiaAppId and getMelviLiaAppKey; the key getter reads
     * melvilia_app_secret from the bean.
     */
    public static  String MELVILIA_APP_SECRET="YOUR_MELVILIA_APP_SECRET";


    @Override
    public String getXwAppId() {
        // The bean is looked up on every call and never cached, so the answer follows the latest
        // config: before any config exists this returns XW_APP_ID, and once a non-empty xw_app_id
        // arrives it returns that.
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return XW_APP_ID;
        }
        // TextUtils.isEmpty counts both null and a zero-length string as missing, so neither can
        // override the fallback; the same two-step check repeats in every string getter below.
        if(TextUtils.isEmpty(configBean.xw_app_id)){
            return XW_APP_ID;
        }
        return configBean.xw_app_id;
    }

    @Override
    public String getXwAppSecret() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return XW_APP_SECRET;
        }
        if(TextUtils.isEmpty(configBean.xw_app_secret)){
            return XW_APP_SECRET;
        }
        return configBean.xw_app_secret;
    }

    @Override
    public String getMoguAppId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return MOGU_APP_ID;
        }
        if(TextUtils.isEmpty(configBean.mogu_app_id)){
            return MOGU_APP_ID;
        }
        return configBean.mogu_app_id;
    }

    @Override
    public String getMoguAppSecret() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return MOGU_APP_SECRET;
        }
        if(TextUtils.isEmpty(configBean.mogu_app_secret)){
            return MOGU_APP_SECRET;
        }
        return configBean.mogu_app_secret;
    }

    @Override
    public String getObrevelAppId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return OBREVEL_APP_ID;
        }
        // The bean field for this id is doudou_app_id, not a field named after the getter.
        if(TextUtils.isEmpty(configBean.doudou_app_id)){
            return OBREVEL_APP_ID;
        }
        return configBean.doudou_app_id;
    }

    @Override
    public String getZhuanWxId() {
        return null;
    }

    @Override
    public String getZhuanWxKey() {
        return null;
    }

    @Override
    public String getZhuanQianId() {
        return null;
    }

    @Override
    public String getZhuanQianKey() {
        return null;
    }

    @Override
    public int getVoiceAppId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return VOICE_APP_ID;
        }
        // voice_app_id is a primitive int, so 0 is treated as unset: a bean value of 0 returns
        // VOICE_APP_ID (1), while a value of 5 returns 5. A server id of 0 therefore never reaches
        // callers.
        if (configBean.voice_app_id==0){
            return VOICE_APP_ID;
        }
        return configBean.voice_app_id;
    }

    @Override
    public String getVoiceAppKey() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return VOICE_APP_KEY;
        }
        if (TextUtils.isEmpty(configBean.voice_app_secret)) {
            return VOICE_APP_KEY;
        }
        return configBean.voice_app_secret;
    }

    @Override
    public String getBdNewsAppId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return BdNewAppId;
        }
        if (TextUtils.isEmpty(configBean.bdnews_app_id)) {
            return BdNewAppId;
        }
        return configBean.bdnews_app_id;
    }

    @Override
    public String getBdNewsAppKey() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return BdNewAppSecret;
        }
        // The bean field read here is bdnews_app_secret, although the getter is named for a key.
        if (TextUtils.isEmpty(configBean.bdnews_app_secret)) {
            return BdNewAppSecret;
        }
        return configBean.bdnews_app_secret;
    }

    @Override
    public String getMelviLiaAppId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return MELVILIA_APP_ID;
        }
        if (TextUtils.isEmpty(configBean.melvilia_app_id)) {
            return MELVILIA_APP_ID;
        }
        return configBean.melvilia_app_id;
    }

    @Override
    public String getMelviLiaAppKey() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return MELVILIA_APP_SECRET;
        }
        if (TextUtils.isEmpty(configBean.melvilia_app_secret)) {
            return MELVILIA_APP_SECRET;
        }
        return configBean.melvilia_app_secret;
    }

    @Override
    public String getYmNovelAppId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return YM_NOVAL_APP_ID;
        }
        if(TextUtils.isEmpty(configBean.ym_novel_app_id)){
            return YM_NOVAL_APP_ID;
        }
        return configBean.ym_novel_app_id;
    }

    @Override
    public String getVoiceResourceId() {
        ConfigBean configBean=ConfigMgr.getInstance().getConfigBean();
        if(configBean==null){
            return VOICE_RES_ID;
        }
        // The resource id comes from voice_app_res_id and falls back to VOICE_RES_ID, completing
        // the voice settings with getVoiceAppId and getVoiceAppKey.
        if(TextUtils.isEmpty(configBean.voice_app_res_id)){
            return VOICE_RES_ID;
        }
        return configBean.voice_app_res_id;
    }

}
