/*
 * Pairs a calendar month with a record count; toString labels it DataRow.
 */
package view.account.stats

import java.time.YearMonth

data class CountDataRow(val yearMonth: YearMonth, val count: Long) {
    override fun toString(): String = "DataRow(yearMonth=$yearMonth, count=$count)"
}
