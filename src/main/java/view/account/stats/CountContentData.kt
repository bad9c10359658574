package view.account.stats

import java.time.YearMonth

/**
 * Parallel lists: values[i] is the record count for day categories[i].
 */
data class CountContentData(
    val categories: List<Int>,
    val values: List<Float>
)

/**
 * Parallel lists where values[i] is the count for categories[i].
 */
data class MonthlyCountContentData(val categories: List<YearMonth>, val values: List<Float>) {
    override fun toString(): String = "Data(categories=$categories, values=$values)"
}
