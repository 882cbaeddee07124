/*
 * Holds device identity values in one named key-value store that initialize sets up: MMKV is
 * opened in multi-process mode, wrapped and registered with Fridge under storageName, and both
 * getters then read and write through Fridge.get(storageName). The user agent is cached in memory
 * and persisted after a single WebView lookup. The device ID is a hash of brand, model and OAID
 * that is stored, so later launches reuse it.
 */
package app.device

import android.content.Context
import android.os.Build
import android.webkit.WebView
import app.deviceinfo.UrlEncoder
import com.bml.common.fridge.Fridge
import com.bml.common.fridge.MMPopsicle
import com.tencent.mmkv.MMKV
import java.util.Locale
import java.util.UUID

object DeviceInfoStore {

    private val storageName: String
        get() = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    private val userAgentKey =
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    private var initialized = false
    private var userAgent: String? = null

    /**
     * Evaluated at most once per process; writing the hash back keeps the ID stable even when the
     * random UUID fallback was used.
     */
    private val deviceIdLazy = lazy {
        if (Fridge.get(storageName).contains(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            Fridge.get(storageName).getString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), "")!!
        } else {
            // A null or empty OAID is replaced by a random UUID.
            val oaid = OaidProvider.instance.getOaid().let {
                if (it.isNullOrEmpty()) UUID.randomUUID().toString() else it
            }

            UrlEncoder.Digest.Hasher.hash(Build.BRAND.lowercase(Locale.ROOT) + Build.MODEL.lowercase(Locale.ROOT) + oaid, true).apply {
                Fridge.get(storageName).putString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), this)
            }
        }
    }

    fun getUserAgent(): String {
        // An empty cached value counts as missing, so the lookup repeats.
        if (userAgent.isNullOrEmpty()) {
            if (Fridge.get(storageName).contains(userAgentKey)) {
                userAgent = Fridge.get(storageName).getString(userAgentKey, "")
            } else {
                // A throwaway WebView is built only to read its default user agent string, then
                // destroyed right away.
                val webView = WebView(AppHolder.context)
                userAgent = webView.settings.userAgentString
                webView.destroy()

                Fridge.get(storageName).putString(userAgentKey, userAgent)
            }
        }

        return userAgent!!
    }

    fun getDeviceId(): String {
        return deviceIdLazy.value
    }

    fun initialize(context: Context) {
        // Later calls are no-ops, so MMKV is initialized and the store registered once.
        if (!initialized) {
            initialized = true
            MMKV.initialize(context, context.filesDir.absolutePath + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val mmkv = MMKV.mmkvWithID(storageName, MMKV.MULTI_PROCESS_MODE)
            Fridge.stuff(storageName, MMPopsicle(mmkv))
        }
    }
}
