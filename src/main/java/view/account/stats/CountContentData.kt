package view.account.stats

import java.time.YearMonth

/**
 * Parallel lists: population[i] is the record count for day boroughs[i].
 */
data class CountContentData(
    val boroughs: List<Int>,
    val population: List<Float>
)

/**
 * Parallel lists where population[i] is the count for boroughs[i].
 */
data class MonthlyCountContentData(val boroughs: List<YearMonth>, val population: List<Float>) {
    override fun toString(): String = "Data(boroughs=$boroughs, population=$population)"
}
