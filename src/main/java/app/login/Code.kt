/*
 * Wraps a single integer value in its own immutable type.
 */
package app.login

data class Code(
    val value: Int
)
