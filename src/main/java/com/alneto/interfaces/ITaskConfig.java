/*
 * Returns app IDs, keys and secrets for the task integrations named by each getter; all are
 * Strings except getVoiceAppId, which returns an int.
 */
package com.alneto.interfaces;

public interface ITaskConfig {
    /**
     * 获取蘑菇的ID
     */
    String getMoguAppId();
    String getXwAppId();
    String getXwAppSecret();
    String getMoguAppSecret();
    String getVoiceResourceId();
    String getVoiceAppKey();
    int getVoiceAppId();
    String getZhuanQianKey();
    String getZhuanQianId();

    String getZhuanWxId();

    String getZhuanWxKey();

    /**
     * 多游的appkey
     */
    String getMelviLiaAppKey();
    String getMelviLiaAppId();

    String getBdNewsAppKey();
    String getObrevelAppId();

    String getBdNewsAppId();

    String getYmNovelAppId();
}
