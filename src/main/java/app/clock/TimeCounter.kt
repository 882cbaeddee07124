package app.clock

import java.util.concurrent.TimeUnit

/** Counts whole days from start() until stop(). */
object TimeCounter {
    @Volatile
    private var startMillis = 0L

    fun start() {
        if (startMillis == 0L) {
            startMillis = TimeSource.timestamp()
        }
    }

    fun stop() {
        startMillis = 0L
    }

    fun daysCount(): Int =
        if (startMillis == 0L) 0 else TimeUnit.MILLISECONDS.toDays(TimeSource.timestamp() - startMillis).toInt()
}
