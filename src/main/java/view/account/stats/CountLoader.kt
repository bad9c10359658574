/*
 * Counts an account's bonus records per start month and publishes twelve monthly values for one
 * year as chart data. The class is itself a suspend function taking a coroutine scope, which it
 * never reads. One database transaction groups the account's records in the start-time range by
 * year and month. The loop then fills a slot for each month of stats.year. The result is written
 * to dataState.
 */
package view.account.stats

import androidx.compose.runtime.MutableState

import database.entity.BonusRecords

import java.time.Instant
import java.time.Month
import java.time.YearMonth

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.exposed.sql.StdOutSqlLogger
import org.jetbrains.exposed.sql.addLogger
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.javatime.month
import org.jetbrains.exposed.sql.javatime.year
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction

import view.account.PageViewState

/**
 * The instant range filters rows, but only months of stats.year are emitted, so counts from other
 * years are dropped.
 */
internal class CountLoader(
    private val state: PageViewState,
    private val stats: YearMonthlyModeStats,
    private val startDateTime: Instant,
    private val endDateTime: Instant,
    private val dataState: MutableState<MonthlyCountContentData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val accountState = state.accountState
        val account = accountState.account
        // Runs against the account's own database rather than a default one.
        newSuspendedTransaction(
            context = null,
            db = accountState.database.database,
            transactionIsolation = null
        ) {
            // Every SQL statement of this transaction is echoed to standard output.
            addLogger(StdOutSqlLogger)

            val idCount = BonusRecords.id.count()
            val stYear = BonusRecords.startTime.year()
            val stMonth = BonusRecords.startTime.month()

            // Each group yields one key, e.g. two March 2024 records give 2024-03 to 2.
            val countByMonth = BonusRecords.select(idCount, stYear, stMonth)
                .where {
                    BonusRecords.account eq account.id and
                            BonusRecords.startTime.between(startDateTime, endDateTime)
                }.groupBy(stYear, stMonth).notForUpdate().map { row ->
                    CountDataRow(
                        YearMonth.of(row[stYear], row[stMonth]),
                        row[idCount]
                    )
                }.associate { it.yearMonth to it.count }

            val categories = mutableListOf<YearMonth>()
            val values = mutableListOf<Float>()

            // One entry per month of the selected year; months without records count as zero.
            for (month in Month.entries) {
                val currentYearMonth = stats.year.atMonth(month)
                categories.add(currentYearMonth)
                // A month absent from the query, say February, becomes 0f.
                values.add(countByMonth.getOrDefault(currentYearMonth, 0L).toFloat())
            }

            dataState.value = MonthlyCountContentData(
                categories = categories,
                values = values
            )
        }
    }
}
