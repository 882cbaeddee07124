/*
 * Analytics contract: initialized with a Context and app ID, it then reports events with one key
 * or a Map of arguments, with new/old-user and per-day variants and a profile-type account setup.
 */
package com.alneto.interfaces;

import android.content.Context;

import com.tendcloud.tenddata.TalkingDataProfileType;

import java.util.Map;

public interface ITalkData {
    void init(Context context, String appID);
    void reportAppLog(String event, String key);
    void reportAppLog(String event, Map args);
    void reportAppLogNewOldUser(String event, String key);
    void reportAppLogNewOldUser(String event, Map args);
    void reportAppLogForDay(String s, Map args);
    void initTDAccount(TalkingDataProfileType register);
}
