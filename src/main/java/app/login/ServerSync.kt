/*
 * Starts at 0 until sync records TimeSource's timestamp; volatile shares the value across threads.
 */
package app.login

import app.clock.TimeSource

/** Marks when the user's state was last in step with the server. */
object ServerSync {
    @Volatile
    var lastSyncMillis = 0L
        private set

    fun sync() {
        lastSyncMillis = TimeSource.timestamp()
    }
}
