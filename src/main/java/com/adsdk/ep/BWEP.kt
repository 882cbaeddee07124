/*
 * Exposes the SDK to Java callers as static methods, each of which forwards to a proxy or handler
 * singleton. `initialize` sets up `AppHolder`, whose config later supplies the request host,
 * before the conduct proxy, and only its first call has any effect. The other methods forward
 * foreground state, privacy consent, authorization status and ad events without checking whether
 * `initialize` has run.
 */
package com.adsdk.ep

import android.content.Context
import android.content.pm.PackageManager
import app.ad.proxy.AdConductHandler
import app.clock.ConductProxy
import app.device.AppHolder
import app.device.InfoGetterProxy
import app.login.ConductProxyHandler
import com.b.w.ep.ad.ActionType
import com.b.w.ep.info.IInfoGetter

object BWEP {

    private var initialized: Boolean = false

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(context: Context, epConfig: EPConfig) {
        // Repeat calls return here, so an `EPConfig` passed on a later call is ignored.
        if (initialized) {
            return
        }
        // The flag is set before the setup calls. If `AppHolder.initialize` throws
        // `NameNotFoundException`, a later call returns early and does not retry.
        initialized = true
        AppHolder.initialize(context, epConfig)
        ConductProxy.holder.instance.initialize(context, epConfig)
    }

    @JvmStatic
    fun onFB(isForeground: Boolean) {
        ConductProxy.holder.instance.onFB(isForeground)
    }

    @JvmStatic
    fun getInfoGetter(): IInfoGetter = InfoGetterProxy.proxy

    @JvmStatic
    fun onAgreePrivacyAgreement() {
        ConductProxyHandler.proxy.agreedPrivacyAgreement()
    }

    @JvmStatic
    fun adActiveRecord(
        actionType: ActionType,
        slotId: Int,
        platformId: Int,
        platformAdId: String,
        waterfallId: Int,
        waterfallAdId: String,
        price: Int,
        result: Int,
        timeLength: Long
    ) {
        // All nine arguments pass through unchanged and in the same order, with no checks here.
        AdConductHandler.proxy.adActiveRecord(
            actionType, slotId, platformId, platformAdId, waterfallId, waterfallAdId, price, result, timeLength
        )
    }

    @JvmStatic
    fun keyAdValue(slotId: Int, platformId: Int, platformAdId: String, price: Int) {
        AdConductHandler.proxy.keyAdValue(slotId, platformId, platformAdId, price)
    }

    /**
     * 授权回调
     * @param atrbStatus 授权状态
     */
    @JvmStatic
    fun empowermentAuth(atrbStatus: Boolean) {
        ConductProxyHandler.proxy.empowermentAuth(atrbStatus)
    }

}
