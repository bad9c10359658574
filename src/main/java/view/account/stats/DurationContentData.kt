package view.account.stats

import java.time.YearMonth

/**
 * Parallel lists: population[i] is [totalMinutes, avgMinutes] for day boroughs[i].
 */
data class DurationContentData(
    val boroughs: List<Int>,
    val population: List<List<Float>>
)

/**
 * Twelve months in order; population[i] is [total, average] minutes for boroughs[i].
 */
data class MonthlyDurationContentData(
    val boroughs: List<YearMonth>,
    val population: List<List<Float>>,
)
