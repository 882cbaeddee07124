package app.device

/** The device's OAID once an OAID source has given one; null until then. */
class OaidProvider private constructor() {
    @Volatile
    private var oaid: String? = null

    fun getOaid(): String? = oaid

    companion object {
        val instance = OaidProvider()

        val oaid: String?
            get() = instance.getOaid()
    }
}
