/*
 * Copies a pre-login response into UserStateStore (sid as last time, atm as expire time, atrb as
 * token, plus a flag that is true only for non-null, non-empty atrb), then updates
 * PackageListPolicy and notifies the optional callback. A network error only reports failure.
 */
package app.login

import app.device.PackageListPolicy
import app.device.UserStateStore
import app.deviceinfo.ResponseCallback
import com.android.volley.VolleyError
import com.b.w.ep.model.proto.Prelogin

class PreLoginListener internal constructor(private val callback: LoginCallback?) : ResponseCallback<Any?> {
    override fun onErrorResponse(error: VolleyError?) {
        callback?.onFailure()
    }

    override fun onResponse(response: Any?) {
        // A response of any other type throws ClassCastException before anything is stored.
        val preLoginResp = response as Prelogin.UPreLoginResp

        val sid = preLoginResp.data.sid
        UserStateStore.setLastTime(sid)
        val expireTime = preLoginResp.data.atm
        UserStateStore.setExpireTime(expireTime)
        if (preLoginResp.data.atrb == null || preLoginResp.data.atrb.isEmpty()) {
            UserStateStore.setToken(preLoginResp.data.atrb)
            UserStateStore.setFlag(false)
        } else {
            UserStateStore.setToken(preLoginResp.data.atrb)
            UserStateStore.setFlag(true)
        }
        PackageListPolicy.update(preLoginResp.data.pridtsw)
        // Called last, so onSuccess runs after every store above is written.
        callback?.onSuccess()
    }
}
