/*
 * Receives a payload-free success or failure signal from login listeners.
 */
package app.login

interface LoginCallback {
    fun onSuccess()
    fun onFailure()
}
