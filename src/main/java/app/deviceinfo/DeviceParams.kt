/*
 * Gathers app, device, network and session values into two request forms: a protobuf CommonParams
 * message and a sorted key/value map that carries its own signature. buildSignedParams fills a
 * SortedMap with the same kinds of values plus several clock readings, then merges the caller's
 * entries last, so they replace any base entry under the same key. It passes the whole map to
 * buildSignString and stores the first 15 characters of the resulting hash under one more key.
 * Because the map is sorted, the signing input follows key order, whatever the insertion order.
 * requestQueue is a shared Volley queue created on first use.
 */
package app.deviceinfo

import android.os.Build
import app.clock.TimeCounter
import app.clock.TimeSource
import app.device.AppHolder
import app.device.DeviceInfo2
import app.device.DeviceInfoStore
import app.device.OaidProvider
import app.device.UserStateStore
import com.b.w.ep.utils.appVersionCode
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.b.w.ep.model.proto.Common
import java.util.Locale
import java.util.SortedMap

object DeviceParams {

    init {
        // Decoder calls whose results are not used
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /** 共享的请求队列 */
    val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(AppHolder.context) }

    /**
     * Reads every source at call time, so each call returns a fresh snapshot; run makes build()
     * the returned value.
     */
    fun buildCommonParams(): Common.CommonParams {
        return Common.CommonParams.newBuilder().run {
            pkgname = AppHolder.context.packageName
            apkchn = AppHolder.config.channel
            ovcode = Build.VERSION.SDK_INT
            avcode = appVersionCode(AppHolder.context)
            svcode = StringCodec.Supplier.value
            model = Build.MODEL.lowercase(Locale.getDefault())
            maker = Build.BRAND.lowercase(Locale.getDefault())
            ldid = DeviceInfoStore.getDeviceId()
            // Integer division drops the remainder, e.g. 12,345 becomes 12.
            litm = TimeSource.uptime() / 1000
            hid = UserStateStore.getStartTime()
            sid = UserStateStore.getLastTime()
            atm = UserStateStore.getExpireTime()
            atrb = UserStateStore.getToken()
            // OAID is set only on API 28 and above and only when non-null; otherwise the field
            // keeps the builder's default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                OaidProvider.oaid?.let { setOaid(it) }
            }
            romn = DeviceInfo2.getPredictionName()
            romver = DeviceInfo2.getPredictionVersion()
            mac = DeviceInfo2.getMacAddress()
            anid = DeviceInfo2.getSystemSetting()
            imei = DeviceInfo2.getImei()

            ntv = DeviceInfo2.getActiveNetworkType()
            cntv = DeviceInfo2.getNetworkType()
            cc = DeviceInfo2.getSimOperator2()
            build()
        }
    }

    fun buildSignedParams(params: Map<String, Any?>): Map<String, Any?> {
        // Natural String ordering fixes the iteration order that buildSignString relies on.
        val signed = sortedMapOf<String, Any?>()

        run {
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppHolder.context.packageName
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppHolder.config.channel
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = Build.VERSION.SDK_INT
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = appVersionCode(AppHolder.context)
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringCodec.Supplier.value
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = Build.MODEL.lowercase(Locale.getDefault())
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = Build.BRAND.lowercase(Locale.getDefault())
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfoStore.getDeviceId()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = TimeSource.uptime() / 1000
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = TimeSource.elapsed() / 1000
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = UserStateStore.getDaysSinceExpire()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = TimeSource.timestamp()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = System.currentTimeMillis() / 1000
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = TimeCounter.daysCount()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = UserStateStore.getStartTime()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = UserStateStore.getLastTime()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = UserStateStore.getExpireTime()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = UserStateStore.getToken()

            // When no OAID is available, the key is left out entirely, so it adds nothing to the
            // signature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                OaidProvider.oaid?.let { signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = it }
            }
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getPredictionName()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getPredictionVersion()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getMacAddress()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getSystemSetting()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getImei()

            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getActiveNetworkType()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getNetworkType()
            signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = DeviceInfo2.getSimOperator2()
        }
        // Applied after the base values, so a caller entry with the same key wins and is what gets
        // signed; caller entries with null values stay in the returned map but are skipped during
        // signing.
        signed.putAll(params)

        // The hash covers the map as it stands before this key is added, so the signature never
        // signs itself; a caller value under this key is overwritten. substring throws if the hash
        // is shorter than 15 characters.
        signed[StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = buildSignString(signed).substring(0,15)

        return signed
    }

    /** Joins the non-null entries in key order, appends the key string and hashes the result. */
    private fun buildSignString(params: SortedMap<String, Any?>): String {
        // Appended once after all entries, so it affects the hash without appearing in the map.
        val keys = StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder()

        for ((k, v) in params) {
            // A null value contributes neither its key nor a separator.
            if (v == null) continue
            val entry = StringBuilder(k)
            // Only the value is URL-encoded, using the charset name from the decoded string; the
            // key is appended as is.
            entry.append("=").append(UrlEncoder.encode(v.toString(), StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
            // The separator goes only between entries: two entries a=1 and b=2 give "a=1",
            // separator, "b=2", followed by the suffix.
            if (builder.isNotEmpty()) {
                builder.append(StringCodec.ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            builder.append(entry)
        }

        builder.append(keys)
        // The joined string, suffix included, is hashed as one input, so changing any signed key,
        // value or the order of entries changes the result.
        return UrlEncoder.Digest.Hasher.hash(builder.toString(), true)
    }

}
