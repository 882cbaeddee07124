/*
 * Keeps login session fields (start, last and expire times, token, user group) and a flag in the
 * Fridge store named storageName. Each getter loads from the store on first use and caches the
 * value in a nullable field; each setter updates the cache and writes through. getDaysSinceExpire
 * counts calendar days between now and the stored expire time, and setUserGroup sends a broadcast
 * when the group changes.
 */
package app.device

import android.content.Intent
import com.b.w.ep.model.proto.Login
import com.bml.common.fridge.Fridge
import java.util.Calendar
import java.util.concurrent.TimeUnit

object UserStateStore {

    private val startTimeKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val lastTimeKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val expireTimeKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val tokenKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val flagKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val userGroupKey = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    private val storageName: String
        get() = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    private var startTime: Long? = null
    private var lastTime: Long? = null
    private var expireTime: Long? = null
    private var token: String? = null
    private var userGroup: Int? = null

    fun getUserGroup(): Int {
        // Of the methods here, only this one calls DeviceInfoStore.initialize, which registers the
        // store; repeat calls do nothing.
        DeviceInfoStore.initialize(AppHolder.context)

        if (userGroup == null) {
            // A missing key defaults to 0, which is then cached.
            userGroup = Fridge.get(storageName).getInt(userGroupKey, 0)
        }

        return userGroup!!
    }

    fun setStartTime(time: Long) {
        startTime = time
        Fridge.get(storageName).putLong(startTimeKey, time)
    }

    fun getLastTime(): Long {
        if (lastTime == null) {
            lastTime = Fridge.get(storageName).getLong(lastTimeKey, 0)
        }

        return lastTime!!
    }

    fun getExpireTime(): Long {
        if (expireTime == null) {
            expireTime = Fridge.get(storageName).getLong(expireTimeKey, 0)
        }

        return expireTime!!
    }

    fun getDaysSinceExpire(): Int {
        val nextTime = System.currentTimeMillis()
        val logoutTime = getExpireTime()

        // Returns 0 when no expire time is stored or it still lies in the future; the stored value
        // is in seconds, nextTime in milliseconds.
        if (logoutTime == 0L || logoutTime * 1000 > nextTime) return 0

        // Both instants are cut back to local midnight, so the result counts calendar days, not
        // 24-hour spans.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = nextTime
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        var nextTimeReset = calendar.timeInMillis
        // the stored expire time is in seconds
        calendar.timeInMillis = logoutTime * 1000
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        var logoutTimeReset = calendar.timeInMillis
        var resetDiff = nextTimeReset - logoutTimeReset
        // Example: now at 09:00 on the 12th and expiry at 23:00 on the 10th give midnights two
        // days apart, so 2 is returned after only 34 hours.
        var days = (resetDiff / TimeUnit.DAYS.toMillis(1)).toInt()

        return days
    }

    fun setLastTime(time: Long) {
        lastTime = time
        Fridge.get(storageName).putLong(lastTimeKey, time)
    }

    fun getToken(): String {
        if (token == null) {
            token = Fridge.get(storageName).getString(tokenKey, "")
        }

        return token!!
    }

    fun getStartTime(): Long {
        if (startTime == null) {
            startTime = Fridge.get(storageName).getLong(startTimeKey, 0)
        }

        return startTime!!
    }

    fun setExpireTime(time: Long) {
        expireTime = time
        Fridge.get(storageName).putLong(expireTimeKey, time)
    }

    fun setToken(value: String) {
        token = value
        Fridge.get(storageName).putString(tokenKey, value)
    }

    fun setFlag(flag: Boolean) {
        Fridge.get(storageName).putBoolean(flagKey, flag)
    }

    fun setUserGroup(group: Int) {
        // oldGroup is the in-memory cache, so the first set in a process counts as a change even
        // if the stored group is the same, and a broadcast is sent.
        val oldGroup = userGroup
        userGroup = group
        Fridge.get(storageName).putInt(userGroupKey, group)

        val userGroupChanged = oldGroup == null || group != oldGroup

        if (userGroupChanged) {
            val isNormalUser = group == Login.ULoginRespData.UserGroup.NORMAL_ATRB.number
            // The action is the package name plus a fixed suffix; the boolean extra tells whether
            // the new group is NORMAL_ATRB.
            AppHolder.context.sendBroadcast(
                Intent(
                    AppHolder.context.packageName
                            + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                    .putExtra(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        isNormalUser
                    )
            )
        }
    }
}
