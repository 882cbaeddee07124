package app.device

import android.content.Context
import com.adsdk.ep.EPConfig

/** The host app's context and EP config, set once by BWEP.initialize. */
object AppHolder {
    lateinit var context: Context
        private set
    lateinit var config: EPConfig
        private set

    fun initialize(context: Context, config: EPConfig) {
        this.context = context.applicationContext
        this.config = config
    }
}
