package app.clock

import android.content.Context
import app.device.DeviceInfoStore
import com.adsdk.ep.EPConfig

/** The EP layer's start and the app's foreground state. */
class ConductProxy private constructor() {
    @Volatile
    var foreground = false
        private set

    fun initialize(context: Context, epConfig: EPConfig) {
        DeviceInfoStore.initialize(context)
        TimeCounter.start()
    }

    fun onFB(isForeground: Boolean) {
        foreground = isForeground
    }

    object holder {
        val instance = ConductProxy()
    }
}
