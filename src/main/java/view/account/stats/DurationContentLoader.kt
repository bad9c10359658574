/*
 * Loads one account's per-month duration figures for a time range and publishes them as twelve
 * chart points for the selected year. In one suspended transaction, the account's bonus records
 * whose start time lies in the inclusive range are grouped by that start time's year and month.
 * Each group yields a record count and a duration sum, keyed by YearMonth, and every month of
 * stats.year is then filled in, with zeros where no group exists.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.BonusRecords
import java.time.Instant
import java.time.Month
import java.time.YearMonth
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.javatime.month
import org.jetbrains.exposed.sql.javatime.year
import org.jetbrains.exposed.sql.sum
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.account.PageViewState

suspend fun loadDurationContent(
    state: PageViewState,
    stats: YearMonthlyModeStats,
    startDateTime: Instant,
    endDateTime: Instant,
    dataDelegate: MutableState<MonthlyDurationContentData?>,
) {
    // 读取数据库中对应年份(单门账户)的时间信息
    val account = state.accountState.account
    val database = state.accountState.database.database
    newSuspendedTransaction(db = database) {
        val year = BonusRecords.startTime.year()
        val month = BonusRecords.startTime.month()
        val totalDurationExpr = BonusRecords.duration.sum()
        val countExpr = BonusRecords.id.count()

        val data = BonusRecords
            .select(
                countExpr,
                year,
                month,
                totalDurationExpr
            )
            .where {
                (BonusRecords.account eq account.id) and
                        (BonusRecords.startTime.between(startDateTime, endDateTime))
            }
            .groupBy(year, month)
            .map { row ->
                val count = row[countExpr]
                // The sum is null when a group has no durations to add; toMinutes truncates, so
                // 90.5 minutes totals 90.
                val totalMinutes = row[totalDurationExpr]?.toMinutes()?.toFloat() ?: 0F
                // Example: 3 records totalling 90 minutes average 30; the guard avoids dividing by
                // zero.
                val avgMinutes = if (count > 0L) totalMinutes / count else 0F
                DurationDataRow(
                    YearMonth.of(row[year], row[month]),
                    DurationCounter(totalMinutes, avgMinutes)
                )
            }
        val dataMap = data.associate { it.yearMonth to it.counter }
        val categories = mutableListOf<YearMonth>()
        val values = mutableListOf<List<Float>>()

        // Month.entries runs January to December, so categories and values stay index-aligned at
        // twelve entries, each value being total minutes then average minutes.
        for (m in Month.entries){
            val yearMonth = stats.year.atMonth(m)
            categories.add(yearMonth)
            val counter = dataMap[yearMonth]
            values.add(listOf(counter?.totalMinutes ?: 0F, counter?.avgMinutes ?:0F))
        }

        dataDelegate.value = MonthlyDurationContentData(categories, values)
    }
}
