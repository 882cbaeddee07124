/*
 * Sends ad and page statistics to two places: the analytics object from Global.talkData(), and the
 * remote API. Each per-type ad method only fixes an ad-type string and forwards to adStat. adStat
 * builds the parameter map and passes it to report, which logs it and sends it under the action
 * name when an analytics object is present. gameAdStat and reportEvents post requests instead and
 * only log the result. One lazily created instance is shared.
 */
package com.welteno;

import com.alneto.http.bean.ActionStatBean;
import com.alneto.http.packages.ActionStatC2S;
import com.alneto.interfaces.ITalkData;
import com.alneto.model.Global;
import com.alneto.utils.RxUtils;
import com.welteno.http.packages.AdStatReportC2S;
import com.welteno.model.WELTENO;
import com.welteno.model.XZGlobal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad statistics: each ad event goes to TalkingData under its action name with the platform,
 * slot, scenario (and eCPM); shows and clicks also go to /game/ad/stat, monitor events to the
 * action log.
 */
public class StatManager {
    private static final String TAG = "StatManager";
    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from each
     * creating an instance.
     */
    private static StatManager sInstance;

    public static synchronized StatManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatManager();
        }
        return sInstance;
    }

    /**
     * Without the ecpm argument the map has no ecpm key at all, which is not the same as passing
     * 0.
     */
    public void adRewardStat(String subPlatform, String placementId, String scenario, String action) {
        adStat("reward", subPlatform, placementId, scenario, action, null);
    }

    public void adRewardStat(String subPlatform, String placementId, String scenario, String action, int ecpm) {
        adStat("reward", subPlatform, placementId, scenario, action, ecpm);
    }

    public void adSplashStat(String subPlatform, String placementId, String scenario, String action) {
        adStat("splash", subPlatform, placementId, scenario, action, null);
    }

    public void adSplashStat(String subPlatform, String placementId, String scenario, String action, int ecpm) {
        adStat("splash", subPlatform, placementId, scenario, action, ecpm);
    }

    public void adFlowStat(String subPlatform, String placementId, String scenario, String action) {
        adStat("flow", subPlatform, placementId, scenario, action, null);
    }

    public void adFlowStat(String subPlatform, String placementId, String scenario, String action, int ecpm) {
        adStat("flow", subPlatform, placementId, scenario, action, ecpm);
    }

    public void adFullsStat(String subPlatform, String placementId, String scenario, String action) {
        adStat("fullvideo", subPlatform, placementId, scenario, action, null);
    }

    public void adFullsStat(String subPlatform, String placementId, String scenario, String action, int ecpm) {
        adStat("fullvideo", subPlatform, placementId, scenario, action, ecpm);
    }

    public void adInsterStat(String subPlatform, String placementId, String scenario, String action) {
        adStat("instl", subPlatform, placementId, scenario, action, null);
    }

    public void adInsterStat(String subPlatform, String placementId, String scenario, String action, int ecpm) {
        adStat("instl", subPlatform, placementId, scenario, action, ecpm);
    }

    /**
     * ecpm is boxed so that null can mean absent. Example: adRewardStat("p", "s", "pos", "act",
     * 120) reports "act" with ad_type reward, platform p, slot_id s, pos pos and ecpm 120.
     */
    private void adStat(String adType, String subPlatform, String placementId, String scenario, String action, Integer ecpm) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_type", adType);
        map.put("platform", subPlatform);
        map.put("slot_id", placementId);
        map.put("pos", scenario);
        if (ecpm != null) {
            map.put("ecpm", ecpm);
        }
        report(action, map);
    }

    /**
     * /game/ad/stat: one show or click of an ad type on a platform.
     */
    public void gameAdStat(String adType, String action, String platform) {
        AdStatReportC2S req = new AdStatReportC2S();
        req.ad_type = adType;
        req.action = action;
        req.ad_platform = platform;
        // The result is only logged, with the answer code or the error message; the subscription
        // isn't kept, so it can't be cancelled.
        XZGlobal.getRemoteApi().gameAdStat(req).compose(RxUtils::toSimpleSingle).subscribe(
                c -> WELTENO.i(TAG, "gameAdStat " + adType + " " + action + ":" + c.code),
                e -> WELTENO.e(TAG, "gameAdStat " + adType + " " + action + ":" + e.getMessage()));
    }

    public void adDownladTaskStat(String event, long time) {
        Map<String, Object> map = new HashMap<>();
        // time goes in as a long under the key time, and event is used as the analytics event
        // name.
        map.put("time", time);
        report(event, map);
    }

    public void reportAppLogNewOldUser(String event, Map<String, Object> args) {
        // Goes straight to the analytics object without the log line that report writes; nothing
        // is sent when no analytics object is set.
        ITalkData talkData = Global.talkData();
        if (talkData != null) {
            talkData.reportAppLogNewOldUser(event, args);
        }
    }

    /**
     * The events of one page to the action log.
     */
    public void reportEvents(String page, List<ActionStatBean> events) {
        // An empty list sends no request.
        if (events.isEmpty()) {
            return;
        }
        ActionStatC2S req = new ActionStatC2S();
        req.page = page;
        // Every batch from this method is tagged as page actions, with page naming the screen.
        req.action_type = "page";
        req.events = events;
        Global.getRemoteApi().actionLog(req).compose(RxUtils::toSimpleSingle).subscribe(
                c -> WELTENO.i(TAG, page + " reported"),
                e -> WELTENO.e(TAG, page + ":" + e.getMessage()));
    }

    private void report(String event, Map<String, Object> map) {
        // Logs the event name followed by the map's toString.
        WELTENO.i(TAG, event + map);
        ITalkData talkData = Global.talkData();
        if (talkData != null) {
            talkData.reportAppLog(event, map);
        }
    }
}
