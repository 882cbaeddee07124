/*
 * Wraps an Int status code; equal values make equal instances.
 */
package app.login

data class StatusCode(
    val value: Int
)
