package view.account.stats

import java.time.YearMonth

/**
 * Twelve months in order; population[i] is [total, average] minutes for boroughs[i].
 */
data class DurationContentData(
    val boroughs: List<YearMonth>,
    val population: List<List<Float>>,
)
