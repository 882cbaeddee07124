/*
 * Holds five integer counters: total, used, retries, failures and pending.
 */
package app.login

data class UsageStats2(
        val total: Int,
        val used: Int,
        val retries: Int,
        val failures: Int,
        val pending: Int
)
