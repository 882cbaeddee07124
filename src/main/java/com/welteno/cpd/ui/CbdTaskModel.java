/*
 * Fetches the CPD task list by sending a request with only the common parameters through the
 * remote API that XZGlobal holds.
 */
package com.welteno.cpd.ui;

import com.welteno.http.packages.AppListC2S;
import com.welteno.http.packages.AppListS2C;
import com.welteno.model.XZGlobal;

import io.reactivex.Single;

/**
 * Loads the CPD task list (/app/list).
 */
public class CbdTaskModel {
    public Single<AppListS2C> getCBDTasks() {
        return XZGlobal.getRemoteApi().cbdAppList(new AppListC2S());
    }
}
