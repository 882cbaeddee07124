package app.device

/** Device info is read only after the user agreed to the privacy agreement. */
object ConfigGate {
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun enable() {
        enabled = true
    }
}
