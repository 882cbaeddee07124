/*
 * Keeps the eCPM entries of the last successful load in memory and looks them up by platform and
 * ad type, all through one lazily created instance.
 */
package com.welteno.preload.config;

import com.alneto.utils.NetUtils;
import com.alneto.utils.RxUtils;
import com.welteno.http.bean.EcpmInfo;
import com.welteno.http.packages.AdEcpmConfigC2S;
import com.welteno.model.WELTENO;
import com.welteno.model.XZGlobal;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The platforms' eCPM per ad type (/game/ad/ecpm/conf). loadAdEcpmConfig reports a server error
 * by its code and a network error as "3".
 */
public class EcpmMgr {
    private static final String TAG = "EcpmMgr";
    private static EcpmMgr sInstance;
    /**
     * Replaced whole on each successful response and never edited in place. Before the first
     * success it is empty, so every lookup gives null.
     */
    private List<EcpmInfo> ecpmInfos = new ArrayList<>();

    public static synchronized EcpmMgr getInstance() {
        if (sInstance == null) {
            sInstance = new EcpmMgr();
        }
        return sInstance;
    }

    /**
     * The returned Disposable lets the caller cancel the request. callBack may be null.
     */
    public Disposable loadAdEcpmConfig(NetUtils.INetCallBack callBack) {
        return XZGlobal.getRemoteApi().ecpmConfig(new AdEcpmConfigC2S())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(data -> {
                    if (data.code == 0) {
                        // Only code 0 replaces the list. A null data field empties it, and any
                        // failure keeps the previous entries.
                        ecpmInfos = data.data != null ? data.data : new ArrayList<>();
                        WELTENO.i(TAG, "ecpm config loaded:" + ecpmInfos.size());
                        if (callBack != null) {
                            callBack.loadSuccess(data.msg);
                        }
                    } else if (callBack != null) {
                        callBack.loadFailed(String.valueOf(data.code));
                    }
                }, e -> {
                    WELTENO.e(TAG, "ecpm config failed:" + e.getMessage());
                    if (callBack != null) {
                        callBack.loadFailed("3");
                    }
                });
    }

    public boolean isHaveEcpmConfig(String platform, String adType) {
        return getEcpmInfo(platform, adType) != null;
    }

    public EcpmInfo getEcpmInfo(String platform, String adType) {
        for (EcpmInfo info : ecpmInfos) {
            // The first match wins. Entries without a platform are skipped, and adType must not be
            // null because equals is called on it.
            if (info.platform != null && info.platform.equals(platform) && adType.equals(info.ad_type)) {
                return info;
            }
        }
        return null;
    }
}
