/*
 * Applies an empowerment auth response to shared state only when its code is 0: stores the sid
 * through UserStateStore.setLastTime, updates config and user group, then calls ServerSync.sync.
 */
package app.login

import app.device.UserStateStore
import app.clock.TimeCounter
import app.deviceinfo.ResponseCallback
import com.android.volley.VolleyError
import com.b.w.ep.model.proto.EmpowermentAuth

class EmpowerAuthListener internal constructor() : ResponseCallback<Any?> {
    override fun onErrorResponse(error: VolleyError?) {
        if (error != null) {
            val message = error.message
        }
    }

    override fun onResponse(response: Any?) {
        val authResp = response as EmpowermentAuth.EmpowerAuthResp
        if (authResp.code == 0) {
            // Read before the overwrite below, since only this earlier value shows whether a sid
            // was already stored.
            val oldLastTime = UserStateStore.getLastTime()
            UserStateStore.setLastTime(authResp.data.sid)
            ConfigRepository.updateConfig(authResp.data.cfg)
            UserStateStore.setUserGroup(authResp.data.ugs.number)
            ServerSync.sync()
            // TimeCounter restarts only when the stored value goes from 0 to nonzero, e.g. old 0
            // and sid 5; old 3 and sid 5 skips it.
            if (oldLastTime == 0L && authResp.data.sid != 0L) {
                TimeCounter.stop()
                TimeCounter.start()
            }
        }
    }
}
