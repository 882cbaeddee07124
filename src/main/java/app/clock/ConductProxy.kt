package app.clock

import android.content.Context
import app.device.DeviceInfoStore
import com.adsdk.ep.EPConfig
import com.tencent.ep.commonbase.api.AppContext

/** The EP layer's start and the app's foreground state. */
class ConductProxy private constructor() {
    @Volatile
    var foreground = false
        private set

    fun initialize(context: Context, epConfig: EPConfig) {
        // the report tunnels' context
        AppContext.context = context.applicationContext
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
