package view.account.stats

/**
 * Parallel lists: population[i] is [totalMinutes, avgMinutes] for day boroughs[i].
 */
data class DurationContentData(
    val boroughs: List<Int>,
    val population: List<List<Float>>
)
