/*
 * Shows one month's daily statistics. The year and month fields edit local state only. Confirming,
 * by button or by the key that confirmKey handles, writes a new YearMonth to modeState. An effect
 * keyed on that YearMonth and the configured zone computes the month's instant range. It then
 * launches the count and duration loads concurrently, and each fills its own state, which the
 * charts below read. Editing a field never reloads anything until it is confirmed.
 */
package view.account.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import config.LocalAppConfig
import java.time.YearMonth
import kotlinx.coroutines.launch
import view.account.PageViewState
import view.common.StopBonusFilledTonalButton

/**
 * 年-月-每日模式：输入年、月并确定后，展示该月每一天的记录次数与总/平均时长（分钟）。
 */
@Composable
fun MonthDailyModeView(state: PageViewState, modeState: MonthDailyModeState) {
    val appConfig = LocalAppConfig.current
    val zone = appConfig.zoneId
    // Both fields hold only digits; an empty field is null and cannot be confirmed.
    val yearValue = remember { mutableStateOf<Int?>(modeState.yearMonth.year) }
    val monthValue = remember { mutableStateOf<Int?>(modeState.yearMonth.monthValue) }
    // Does nothing while either field is empty. The month field already limits its value to 1..12.
    val onConfirm = {
        val y = yearValue.value
        val m = monthValue.value
        if (y != null && m != null) {
            // Changes the LaunchedEffect key below, which restarts both loads.
            modeState.yearMonth = YearMonth.of(y, m)
        }
    }
    val confirmKey = TopBarConfirmKey(onConfirm, yearValue, monthValue)

    // Starts empty so CountChart draws nothing until the counts arrive. The duration data stays
    // null, so its chart is skipped until then.
    val countState = remember { mutableStateOf(CountContentData(emptyList(), emptyList())) }
    val durationState = remember { mutableStateOf<DurationContentData?>(null) }

    val yearMonth = modeState.yearMonth
    // Changing the month or the zone cancels both running loads and starts new ones.
    LaunchedEffect(yearMonth, zone) {
        // From the first instant of the month to the last one before the next month, both in zone.
        val maxDay = yearMonth.lengthOfMonth()
        // In Asia/Shanghai, for example, start is local midnight of day 1, which is 16:00 UTC on
        // the previous day.
        val start = yearMonth.atDay(1).atStartOfDay(zone).toInstant()
        // Stepping back one nanosecond from the next month's first midnight keeps the range
        // inclusive at both ends without reaching into the next month.
        val end = yearMonth.plusMonths(1).atDay(1).atStartOfDay(zone).toInstant().minusNanos(1)
        // Both are child coroutines of the effect, so they run concurrently and are cancelled with
        // it.
        launch { state.loadCountContent(maxDay, start, end, zone, countState) }
        launch { loadDurationContent(state, maxDay, start, end, zone, durationState) }
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The field shows the state, so any rejected input leaves the previous text in place.
            OutlinedTextField(
                value = yearValue.value?.toString() ?: "",
                onValueChange = { text ->
                    if (text.isEmpty()) {
                        // An empty year disables the confirm button.
                        yearValue.value = null
                    } else if (text.all { it.isDigit() }) {
                        // A digit string too long for Int makes toIntOrNull return null, so the
                        // old year stays.
                        text.toIntOrNull()?.let { yearValue.value = it }
                    }
                    clampMonth(YearMonth.now(appConfig.clock), yearValue, monthValue)
                },
                modifier = Modifier.onPreviewKeyEvent(confirmKey),
                label = ComposableSingletonsMonthDailyModeStatsKt.yearLabel,
                singleLine = true,
            )
            OutlinedTextField(
                value = monthValue.value?.toString() ?: "",
                onValueChange = { text ->
                    if (text.isEmpty()) {
                        // An empty month disables the confirm button.
                        monthValue.value = null
                    } else if (text.all { it.isDigit() }) {
                        // Only 1..12 are months.
                        text.toIntOrNull()?.takeIf { it in 1..12 }?.let { monthValue.value = it }
                    }
                    clampMonth(YearMonth.now(appConfig.clock), yearValue, monthValue)
                },
                modifier = Modifier.onPreviewKeyEvent(confirmKey),
                label = { Text("月") },
                singleLine = true,
            )
            // Enabled only while both fields hold a number.
            StopBonusFilledTonalButton(
                onClick = { onConfirm() },
                enabled = yearValue.value != null && monthValue.value != null,
                text = ComposableSingletonsMonthDailyModeStatsKt.confirmText,
            )
        }

        val countData = countState.value
        // Days are the categories, labelled by their number.
        CountChart(countData.categories, countData.values) { it.toString() }
        // Skipped until the duration load has produced data.
        durationState.value?.let {
            DurationChart(it.categories, it.values, ComposableSingletonsMonthDailyModeStatsKt.durationLegendLabel) { day -> day.toString() }
        }
    }
}
