package view.account.stats

/**
 * Parallel lists: population[i] is the record count for day boroughs[i].
 */
data class CountContentData(
    val boroughs: List<Int>,
    val population: List<Float>
)
