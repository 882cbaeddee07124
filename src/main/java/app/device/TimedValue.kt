/*
 * Pairs a value with a timestamp and lifetime; a zero lifetime never expires.
 */
package app.device

class TimedValue<V>(
    val value: V,
    private val timestamp: Long,
    private val ttlMillis: Long
) {
    fun isValidAt(clockMillis: Long): Boolean {
        return ttlMillis == 0L || timestamp + ttlMillis > clockMillis
    }
}
