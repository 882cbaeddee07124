/*
 * Forwards user answers: agreeing enables ConfigGate, and the empowerment answer becomes
 * UserStateStore's flag. The private constructor leaves the lazily built proxy as the only
 * instance.
 */
package app.login

import app.device.ConfigGate
import app.device.UserStateStore

/** The user's answers that BWEP passes on: privacy agreement and empowerment. */
class ConductProxyHandler private constructor() {

    fun agreedPrivacyAgreement() {
        ConfigGate.enable()
    }

    fun empowermentAuth(atrbStatus: Boolean) {
        UserStateStore.setFlag(atrbStatus)
    }

    companion object {
        val proxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConductProxyHandler() }
    }
}
