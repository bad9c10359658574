/*
 * Checks the statistics loaders and page against one data set written by fill. The year loaders
 * must put account a's records into twelve months, and the day loaders must put them into each day
 * of February 2024. The page must redraw its charts when a year is confirmed. Each test opens its
 * own database through connect, builds its state with the testing helpers, and closes the operator
 * at the end. Each range ends one nanosecond before the next period starts, so a record at exactly
 * that next start falls outside the range.
 */
package view.account.stats

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import config.AppConfig
import config.AppConfigState
import config.LocalAppConfig
import database.DatabaseOperator
import database.entity.Account
import database.entity.AccountView
import database.entity.BonusRecord
import database.entity.toView
import java.time.Duration
import java.time.LocalDateTime
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import testing.appState
import testing.connect
import testing.pageViewState
import view.account.AccountHome
import view.account.AccountState

class StatsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Account "a" gets records on both edges of February 2024 and of 2024, the other account one in
     * February; local times are taken in [zone]. Returns account "a".
     */
    private fun DatabaseOperator.fill(zone: ZoneId): AccountView = inTransaction {
        // Start and end both come from the same local time and minutes, so duration equals endTime
        // minus startTime. Score and remark are fixed because only counts and minutes are
        // asserted.
        fun Account.record(at: String, minutes: Long) = BonusRecord.new {
            account = this@record
            startTime = LocalDateTime.parse(at).atZone(zone).toInstant()
            endTime = startTime.plus(Duration.ofMinutes(minutes))
            duration = Duration.ofMinutes(minutes)
            score = 1u
            remark = ""
        }
        val a = Account.new { name = "a" }
        a.record("2024-01-01T00:00", 10)
        a.record("2024-02-01T00:00", 20)
        a.record("2024-02-15T10:00", 30)
        a.record("2024-02-15T23:30", 45)
        a.record("2024-02-29T23:59", 15)
        a.record("2024-03-01T00:00", 60)
        a.record("2024-12-31T23:59", 25)
        // At 999 minutes, this record would stand out in the year totals if the range ever
        // included the first instant of 2025.
        a.record("2025-01-01T00:00", 999)
        // Account b's record falls on February 15, like two of a's. If the loaders did not filter
        // by the account in state, its 700 minutes would push February's total far above 110.
        Account.new { name = "b" }.record("2024-02-15T12:00", 700)
        a.toView()
    }

    @Test
    fun yearLoadersGiveTwelveMonthsOfThisAccountWithinTheYear() = runBlocking {
        // The SQL groups by year and month in the machine's zone.
        val zone = ZoneId.systemDefault()
        val operator = connect()
        // pageViewState ties the loaders to account a, the view that fill returns.
        val state = pageViewState(operator, operator.fill(zone))
        val year = Year.of(2024)
        val stats = YearMonthlyModeStats(year, mutableStateOf(StatsType.YEAR_MONTHLY))
        val start = year.atDay(1).atStartOfDay(zone).toInstant()
        // End is the last nanosecond of 2024, so the 2025-01-01T00:00 record is left out while the
        // one at 2024-12-31T23:59 counts.
        val end = year.plusYears(1).atDay(1).atStartOfDay(zone).toInstant().minusNanos(1)
        val counts = mutableStateOf(MonthlyCountContentData(emptyList(), emptyList()))
        val durations = mutableStateOf<MonthlyDurationContentData?>(null)

        // CountLoader is built and then invoked with the runBlocking scope. The assertions read
        // counts and durations right after these two calls.
        CountLoader(state, stats, start, end, counts)(this)
        loadDurationContent(state, stats, start, end, durations)

        val months = (1..12).map { year.atMonth(it) }
        assertEquals(months, counts.value.categories)
        // Per month: January has 1, February has 4 (Feb 1, two on Feb 15 and Feb 29), March has 1,
        // April to November have 0 and December has 1.
        assertEquals(listOf(1f, 4f, 1f) + List(8) { 0f } + 1f, counts.value.values)
        assertEquals(months, durations.value!!.categories)
        // Each month pairs its total minutes with the mean per record. February is 20+30+45+15 =
        // 110 over 4 records, giving 27.5. Empty months give 0 for both values.
        assertEquals(
            listOf(listOf(10f, 10f), listOf(110f, 27.5f), listOf(60f, 60f)) +
                    List(8) { listOf(0f, 0f) } + listOf(listOf(25f, 25f)),
            durations.value!!.values,
        )
        operator.close()
    }

    @Test
    fun dayLoadersGiveEachDayOfTheMonthWithinTheMonth() = runBlocking {
        // The same fixed zone is passed to fill and to the loaders, so days follow Tokyo dates.
        // The Feb 1 00:00 record is Jan 31 15:00 in UTC and would miss day 1 if days were cut in
        // UTC.
        val zone = ZoneId.of("Asia/Tokyo")
        val operator = connect()
        val state = pageViewState(operator, operator.fill(zone))
        val yearMonth = YearMonth.of(2024, 2)
        // lengthOfMonth is 29 for the leap February, and that sets the number of day categories.
        val maxDay = yearMonth.lengthOfMonth()
        val start = yearMonth.atDay(1).atStartOfDay(zone).toInstant()
        val end = yearMonth.plusMonths(1).atDay(1).atStartOfDay(zone).toInstant().minusNanos(1)
        val counts = mutableStateOf(CountContentData(emptyList(), emptyList()))
        val durations = mutableStateOf<DurationContentData?>(null)

        state.loadCountContent(maxDay, start, end, zone, counts)
        loadDurationContent(state, maxDay, start, end, zone, durations)

        // Day 1 holds only the record at the month's first instant, not the one at March's.
        val days = (1..29).toList()
        // byDay builds the expected 29-day list, using zero for every day not named in values.
        fun <T> byDay(zero: T, vararg values: Pair<Int, T>) = days.map { day ->
            values.firstOrNull { it.first == day }?.second ?: zero
        }
        assertEquals(days, counts.value.categories)
        // Day 15 holds a's records at 10:00 and 23:30. b's noon record on the same day is not
        // counted.
        assertEquals(byDay(0f, 1 to 1f, 15 to 2f, 29 to 1f), counts.value.values)
        assertEquals(days, durations.value!!.categories)
        // Day 15 totals 30+45 = 75 minutes with a mean of 37.5. Days 1 and 29 hold one record
        // each, so their total and mean match.
        assertEquals(
            byDay(listOf(0f, 0f), 1 to listOf(20f, 20f), 15 to listOf(75f, 37.5f), 29 to listOf(15f, 15f)),
            durations.value!!.values,
        )
        operator.close()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun confirmingAYearOnTheStatsPageShowsItsChart() {
        val operator = connect()
        val account = operator.fill(ZoneId.systemDefault())
        rule.setContent {
            val scope = rememberCoroutineScope()
            CompositionLocalProvider(LocalAppConfig provides AppConfigState(AppConfig())) {
                MaterialTheme {
                    AccountHome(AccountState(appState(operator, scope), operator, account))
                }
            }
        }
        // Waiting for the duration label makes sure the stats page has loaded before anything is
        // checked.
        rule.onNodeWithText("统计").performClick()
        rule.waitUntil { rule.onAllNodes(hasText("总时长(分钟)")).fetchSemanticsNodes().isNotEmpty() }
        // This year has no records: the count axis stops at 1.
        rule.onNodeWithText("4").assertDoesNotExist()

        // onNode fails unless exactly one node matches, so the year input must be the only
        // editable node here.
        val yearField = rule.onNode(hasSetTextAction())
        // Clearing the field and pressing Enter must not load a year. The field keeps its label
        // with empty text, and the confirm button stays disabled.
        yearField.performTextReplacement("")
        yearField.performKeyInput { pressKey(Key.Enter) }
        rule.waitForIdle()
        yearField.assertTextEquals("年", "")
        rule.onNodeWithText("确定").assertIsNotEnabled()
        rule.onNodeWithText("4").assertDoesNotExist()

        // Once 2024 is typed, confirming loads the charts for that year.
        yearField.performTextReplacement("2024")
        rule.onNodeWithText("确定").performClick()
        // February 2024 has four records, so the count axis reaches 4.
        rule.waitUntil { rule.onAllNodes(hasText("4")).fetchSemanticsNodes().isNotEmpty() }
        // Both charts name the months.
        rule.onAllNodesWithText("2月").assertCountEquals(2)
        rule.onNodeWithText("总时长(分钟)").assertExists()
        operator.close()
    }
}
