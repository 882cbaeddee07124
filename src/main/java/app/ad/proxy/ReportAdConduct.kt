package app.ad.proxy

import com.b.w.ep.ad.ActionType
import com.b.w.ep.ad.IAdConduct
import com.tencent.ep.featurereport.Protocol.MMGRReport.ReportRecord
import com.tencent.ep.featurereport.api.FeatureUtil
import com.tencent.ep.featurereport.api.UnifiedReportUtil

/**
 * Records each ad record as an instant unified report of the EP layer's tunnel: one report id per
 * kind of record, its values under 1, 2, ... in the order of the call.
 */
internal class ReportAdConduct : IAdConduct {
    override fun adActiveRecord(
        conductType: ActionType, code: Int,
        act: Int, name: String,
        adId: Int, adUrl: String,
        biddingType: Int, ecpm: Int, delayMillis: Long
    ) = record(AD_ACTIVE, conductType, code, act, name, adId, adUrl, biddingType, ecpm, delayMillis)

    override fun keyAdValue(adUnionType: Int, type: Int, name: String, errorCode: Int) =
        record(KEY_AD_VALUE, adUnionType, type, name, errorCode)

    override fun feedsAdActiveRecord(
        conductType: ActionType, code: Int,
        act: Int, name: String,
        adId: Int, adUrl: String,
        biddingType: Int, ecpm: Int, delayMillis: Long
    ) = record(FEEDS_AD_ACTIVE, conductType, code, act, name, adId, adUrl, biddingType, ecpm, delayMillis)

    private fun record(reportId: Int, vararg values: Any) {
        val record = ReportRecord()
        record.mapRecord = HashMap(values.withIndex().associate { it.index + 1 to it.value.toString() })
        UnifiedReportUtil.unifiedReport(reportId, record, FeatureUtil.FeatureType.TYPE_INSTANT)
    }

    companion object {
        const val AD_ACTIVE = 1
        const val KEY_AD_VALUE = 2
        const val FEEDS_AD_ACTIVE = 3
    }
}
