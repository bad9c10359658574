package view.account.stats

import java.time.YearMonth

/**
 * Parallel lists where population[i] is the count for boroughs[i].
 */
data class CountContentData(val boroughs: List<YearMonth>, val population: List<Float>) {
    override fun toString(): String = "Data(boroughs=$boroughs, population=$population)"
}
