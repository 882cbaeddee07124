package app.device

/** The server's package-list switch from pre-login ("pridtsw"). */
object PackageListPolicy {
    @Volatile
    var value: Int = 0
        private set

    fun update(value: Int) {
        this.value = value
    }
}
