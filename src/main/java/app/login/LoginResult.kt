/*
 * Groups a user id, result and status codes, level and batch together.
 */
package app.login

data class LoginResult(
    val userId: Int,
    val session: ResultCode,
    val profile: StatusCode,
    val level: Level,
    val batch: Batch
)
