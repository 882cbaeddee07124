/*
 * Puts the current time behind an interface; the companion hands out one shared instance backed by
 * System.currentTimeMillis.
 */
package app.device

interface Clock {
    fun currentMillis(): Long

    companion object {
        const val ORIGIN: Int = 0

        private val system: Clock = object : Clock {
            override fun currentMillis(): Long {
                return System.currentTimeMillis()
            }
        }

        fun getClock(): Clock {
            return system
        }
    }
}
