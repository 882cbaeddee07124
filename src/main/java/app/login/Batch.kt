/*
 * Holds a start value, a count and a list of integer ids.
 */
package app.login

data class Batch(
    val start: Int,
    val count: Int,
    val ids: List<Int>
)
