/*
 * An immutable settings object filled in through its `Builder`. The private constructor copies the
 * builder's values at `build()` time, so later builder changes do not reach an already built
 * config. Unset strings stay null, and `isDebug` defaults to false.
 */
package com.adsdk.ep

class EPConfig private constructor(builder: Builder) {
    internal val host: String? = builder.host
    internal val channel: String? = builder.channel
    internal val appKey: String? = builder.appKey
    internal val isDebug: Boolean = builder.isDebug

    class Builder {
        internal var host: String? = null
        internal var channel: String? = null
        internal var appKey: String? = null
        internal var isDebug: Boolean = false

        fun build(): EPConfig = EPConfig(this)

        /**
         * Each setter returns the same builder, so calls can be chained before `build()`.
         */
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setChannel(channel: String) = apply { this.channel = channel }

        fun setHost(host: String) = apply { this.host = host }

        fun setIsDebug(isDebug: Boolean) = apply { this.isDebug = isDebug }
    }
}
