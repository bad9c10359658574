package view.account.stats

import java.time.YearMonth

/**
 * Parallel lists: values[i] is [totalMinutes, avgMinutes] for day categories[i].
 */
data class DurationContentData(
    val categories: List<Int>,
    val values: List<List<Float>>
)

/**
 * Twelve months in order; values[i] is [total, average] minutes for categories[i].
 */
data class MonthlyDurationContentData(
    val categories: List<YearMonth>,
    val values: List<List<Float>>,
)
