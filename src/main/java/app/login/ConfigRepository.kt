/*
 * Only updateConfig writes config; volatile makes each new value visible to other threads.
 */
package app.login

/** The config string the server sends with empower-auth. */
object ConfigRepository {
    @Volatile
    var config: String = ""
        private set

    fun updateConfig(cfg: String) {
        config = cfg
    }
}
