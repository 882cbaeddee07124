package app.device

/** Looked-up values by key, each kept for expireAfterMillis; the oldest go past maxSize. */
class Cache private constructor(private val maxSize: Int, private val expireAfterMillis: Long) {

    private val values = object : LinkedHashMap<String, TimedValue<Any?>>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, TimedValue<Any?>>?): Boolean =
            size > maxSize
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <V> getOrLoad(key: String, loader: () -> V?): V? {
        val now = Clock.getClock().currentMillis()
        val cached = values[key]
        if (cached != null && cached.isValidAt(now)) {
            return cached.value as V?
        }
        val value = loader()
        values[key] = TimedValue(value, now, expireAfterMillis)
        return value
    }

    class Builder {
        private var maxSize = 16
        private var expireAfterMillis = 0L

        fun maxSize(size: Int) = apply { maxSize = size }

        fun expireAfterMillis(millis: Long) = apply { expireAfterMillis = millis }

        fun build(): Cache = Cache(maxSize, expireAfterMillis)
    }
}
