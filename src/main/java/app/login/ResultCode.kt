/*
 * Wraps an Int result code; data class equality compares the value.
 */
package app.login

data class ResultCode(
    val value: Int
)
