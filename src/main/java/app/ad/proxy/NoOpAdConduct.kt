/*
 * Implements IAdConduct with empty bodies, so ad records, key values and feed records passed to it
 * are dropped with no effect.
 */
package app.ad.proxy

import com.b.w.ep.ad.ActionType
import com.b.w.ep.ad.IAdConduct

internal class NoOpAdConduct : IAdConduct {
    /**
     * Returns at once; none of its nine parameters is read or kept.
     */
    override fun adActiveRecord(
        conductType: ActionType, code: Int,
        act: Int, name: String,
        adId: Int, adUrl: String,
        biddingType: Int, ecpm: Int, delayMillis: Long
    ) {
    }

    override fun keyAdValue(adUnionType: Int, type: Int, name: String, errorCode: Int) {
    }

    override fun feedsAdActiveRecord(
        conductType: ActionType, code: Int,
        act: Int, name: String,
        adId: Int, adUrl: String,
        biddingType: Int, ecpm: Int, delayMillis: Long
    ) {
    }
}
