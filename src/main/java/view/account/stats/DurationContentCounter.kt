/*
 * Hold one day's record count plus total and average duration in minutes.
 */
package view.account.stats

data class DurationContentCounter(
    val count: Float,
    val totalMinutes: Float,
    val avgMinutes: Float
)

data class DurationCounter(
    val totalMinutes: Float,
    val avgMinutes: Float,
)
