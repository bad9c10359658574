package view.account.stats

import androidx.compose.runtime.MutableState
import database.entity.BonusRecord
import java.time.Instant
import java.time.ZoneId
import kotlin.collections.eachCount
import view.account.PageViewState

/**
 * Counts the account's bonus records per day of month (1..[maxDay]) within the given time range
 * and stores the result in [allContentData].
 */
suspend fun PageViewState.loadCountContent(
    maxDay: Int,
    startDateTime: Instant,
    endDateTime: Instant,
    zone: ZoneId,
    allContentData: MutableState<CountContentData>
) = accountState.inAccountTransaction { account ->

    val allGrouping = BonusRecord.find(AllRecordsFilter(account, startDateTime, endDateTime)).notForUpdate()
        .groupingBy {
            // Grouping uses the local day in [zone]; equal day numbers from different months share
            // one count.
            val startLocalDate = it.startTime.atZone(zone).toLocalDate()
            startLocalDate.dayOfMonth
        }
        .eachCount()

    val categories = mutableListOf<Int>()
    val values = mutableListOf<Float>()

    for (day in 1..maxDay) {
        categories.add(day)
        // Days without records get 0, keeping both lists the same length; days above maxDay are
        // dropped.
        values.add(allGrouping.getOrDefault(day, 0).toFloat())
    }

    allContentData.value = CountContentData(categories, values)
}
