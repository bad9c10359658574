/*
 * Pairs a calendar month with a DurationCounter; toString labels it DataRow.
 */
package view.account.stats

import java.time.YearMonth

data class DurationDataRow(val yearMonth: YearMonth, val counter: DurationCounter) {
    override fun toString(): String = "DataRow(yearMonth=$yearMonth, counter=$counter)"
}
