package view.account.stats

/**
 * Minutes per month: summed total and mean per record.
 */
data class DurationContentCounter(
    val totalMinutes: Float,
    val avgMinutes: Float,
)
