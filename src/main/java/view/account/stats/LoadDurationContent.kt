/*
 * Builds per-day duration statistics for the account and publishes them to a Compose state. In one
 * suspended transaction it loads the account's bonus records within the time range, groups them by
 * the day of month of their start time in the given zone, and reduces each group to total and
 * average minutes. The groups are then laid out as parallel lists for days 1 through maxDay.
 */
package view.account.stats

import androidx.compose.runtime.MutableState

import database.entity.BonusRecord

import java.time.Instant
import java.time.ZoneId

import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction

import view.account.PageViewState

suspend fun loadDurationContent(
    state: PageViewState,
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    dataDelegate: MutableState<DurationContentData?>
) {
    val accountState = state.accountState
    val account = accountState.account
    val databaseOperator = accountState.database
    newSuspendedTransaction(db = databaseOperator.database) {
        val allRecords = BonusRecord.find(
            AllRecordsFilter(account, startDateTime, endDateTime)
        ).notForUpdate()

        // Group records by day of month and sum up their durations per day
        val groupedRecords = allRecords.groupBy { record ->
            val localDate = record.startTime.atZone(zone).toLocalDate()
            localDate.dayOfMonth
        }.mapValues { (_, groupedRecordList) ->
            val count = groupedRecordList.size.toFloat()
            val totalDuration = groupedRecordList
                .map { it.duration }
                .reduce { acc, duration -> acc + duration }
            // Each group holds at least one record, so reduce has a value to start from and count
            // is at least 1.
            val totalDurationMinutes = totalDuration.toMinutes().toFloat()
            val avgDurationMinutes = if (count > 0) {
                totalDurationMinutes / count
            } else 0f

            DurationContentCounter(
                count = count,
                totalMinutes = totalDurationMinutes,
                avgMinutes = avgDurationMinutes
            )
        }

        val categories = mutableListOf<Int>()
        val values = mutableListOf<List<Float>>()
        // Days without records get zeros, and groups for days above maxDay are dropped; for
        // example, records of 90 and 30 minutes on day 3 give values[2] = [120, 60].
        for (i in 1..maxDay) {
            categories.add(i)
            val counter = groupedRecords[i]
            values.add(
                listOf(
                    counter?.totalMinutes ?: 0f,
                    counter?.avgMinutes ?: 0f
                )
            )
        }
        dataDelegate.value = DurationContentData(
            categories = categories,
            values = values
        )
    }
}
