package com.welteno.preload.group;

import com.alneto.http.packages.ConditionUpdateC2S;
import com.alneto.interfaces.ICall;
import com.alneto.model.Global;
import com.alneto.utils.RxUtils;
import com.welteno.base.XZAdBaseAdapter;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.WELTENO;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.XZGlobal;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.config.AdEcpmGroupMgr;
import com.welteno.preload.config.EcpmMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the ad managers: the caller's handler of the current show, the local params of a load
 * (user, cache type, eCPM layer), the condition update sent for each click and close, and the
 * next ad's eCPM and platform.
 */
public abstract class AdLoaderBase {
    protected XZIAdLogicHandler logicHandler;
    private boolean loadSuccess = true;
    private int lastRealEcpm;

    protected abstract String getAdType();

    public abstract boolean isReady();

    protected abstract String getTAG();

    /**
     * Reports an action (click, close) of the ad to /condition/update; call runs when the server
     * answered, whatever it answered.
     */
    public void conditionUpdate(XZAdInfo info, String action, ICall call) {
        ConditionUpdateC2S req = new ConditionUpdateC2S();
        req.ad_type = info.getAdType();
        req.action = action;
        req.ad_platform = info.getSubPlatformName();
        req.slot_id = info.getXzPlacementId();
        req.pos = info.getScenario();
        req.ecpm = info.getRealEcpm();
        req.is_rewarded = info.getRewarded() ? 1 : 0;
        XZGlobal.getRemoteApi().conditionUpdate(req).compose(RxUtils::toSimpleSingle).subscribe(c -> {
            WELTENO.i(getTAG(), "conditionUpdate " + action + ":" + c.code);
            if (call != null) {
                call.call();
            }
        }, e -> {
            WELTENO.e(getTAG(), "conditionUpdate " + action + ":" + e.getMessage());
            if (call != null) {
                call.call();
            }
        });
    }

    /**
     * Local extras of a load: the user, cache type 1 (ready when loaded) and the eCPM layer.
     */
    protected Map<String, Object> getLocalParams(AdEcpmGroupMgr groupMgr) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(Global.getUserInfo().getUID()));
        map.put("cache_type", 1);
        String level = groupMgr.getLevel(lastRealEcpm);
        if (level != null) {
            map.put("ecpm_level", level);
        }
        return map;
    }

    protected void updateRequestNum(AdEcpmGroupMgr groupMgr) {
        groupMgr.addRequest(loadSuccess);
    }

    protected void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    protected void setLastRealEcpm(int realEcpm) {
        this.lastRealEcpm = realEcpm;
    }

    protected boolean isLimit() {
        return XZFailAdMgr.getInstance().isLimit(getAdType());
    }

    protected void loadAdEcpmConfig() {
        EcpmMgr.getInstance().loadAdEcpmConfig(null);
    }

    /**
     * A preload waits until the ad's material is cached (cache type 0).
     */
    protected void handleAdLoadCache(Map<String, Object> localMap) {
        localMap.put("cache_type", 0);
    }

    /**
     * Real eCPM of the ad that will show next, else of the last one loaded.
     */
    public double getEcpm() {
        XZAdInfo info = nextAdInfo();
        return info != null ? info.getRealEcpm() : lastRealEcpm;
    }

    /**
     * Platform of the ad that will show next, "" when none is ready.
     */
    public String getAdPlatformName() {
        XZAdInfo info = nextAdInfo();
        return info != null ? info.getSubPlatformName() : "";
    }

    private XZAdInfo nextAdInfo() {
        XZAdCacheInfo cache = XZAdCacheDataMgr.getInstance().getCache(getAdType());
        if (cache == null) {
            return null;
        }
        XZAdBaseAdapter adapter = cache.getBaseAdapter();
        return adapter != null ? adapter.getmTrackingInfo() : null;
    }
}
