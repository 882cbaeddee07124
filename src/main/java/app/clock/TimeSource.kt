package app.clock

import android.os.SystemClock

object TimeSource {
    /** Milliseconds since boot, not counting deep sleep. */
    fun uptime(): Long = SystemClock.uptimeMillis()

    /** Milliseconds since boot, deep sleep included. */
    fun elapsed(): Long = SystemClock.elapsedRealtime()

    /** Wall-clock milliseconds. */
    fun timestamp(): Long = System.currentTimeMillis()
}
