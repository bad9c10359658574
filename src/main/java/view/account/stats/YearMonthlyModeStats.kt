/*
 * Holds the year-monthly stats state and draws its screen: a year field and confirm button above
 * count and duration charts for each month of the chosen year. The typed year stays local until a
 * confirm by button or Enter copies it into YearMonthlyModeStats.year. That year keys an effect
 * which computes the year's instant range in the configured zone and starts both loads in
 * parallel, writing into states the charts read.
 */
package view.account.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import config.LocalAppConfig
import java.time.Year
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch
import view.account.PageViewState
import view.common.StopBonusFilledTonalButton

/**
 * 年-每月模式的UI状态
 */
class YearMonthlyModeStats(
    year: Year,
    type: MutableState<StatsType>,
) {

    /**
     * Created here, so year changes stay private to this object.
     */
    private val yearState = mutableStateOf(year)
    /**
     * This is the caller's own state, so setting type here is seen wherever that state is read.
     */
    private val typeState = type

    var year: Year
        get() = yearState.value
        set(value) {
            // Assigning a year recomposes readers such as YearMonthlyModeView, which restarts its
            // loading effect.
            yearState.value = value
        }

    var type: StatsType
        get() = typeState.value
        set(value) {
            typeState.value = value
        }
}

/**
 * 年-每月模式：输入年份并确定后，展示该年每个月的记录次数与总/平均时长（分钟）。
 */
@Composable
fun YearMonthlyModeView(state: PageViewState, stats: YearMonthlyModeStats) {
    val zone = LocalAppConfig.current.zoneId
    // The field holds only digits; an empty field is null and cannot be confirmed.
    val yearValue = remember { mutableStateOf<Int?>(stats.year.value) }
    val onConfirm = {
        val y = yearValue.value
        if (y != null) {
            stats.year = Year.of(y)
        }
    }

    // Counts start empty so their chart shows at once; durations start null, hiding that chart
    // until the first load. Old data stays shown while a new year loads.
    val countState = remember { mutableStateOf(MonthlyCountContentData(emptyList(), emptyList())) }
    val durationState = remember { mutableStateOf<MonthlyDurationContentData?>(null) }

    val year = stats.year
    // A changed year or zone cancels the running effect and its child loads before new ones start.
    LaunchedEffect(year, zone) {
        // From the first instant of the year to the last one before the next year, both in zone.
        val start = year.atDay(1).atStartOfDay(zone).toInstant()
        // Example: 2024 in UTC spans 2024-01-01T00:00Z to 2024-12-31T23:59:59.999999999Z, keeping
        // the next year's first instant out of the inclusive filter.
        val end = year.plusYears(1).atDay(1).atStartOfDay(zone).toInstant().minusNanos(1)
        launch(block = CountLoader(state, stats, start, end, countState))
        launch { loadDurationContent(state, stats, start, end, durationState) }
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(
                value = yearValue.value?.toString() ?: "",
                onValueChange = { text ->
                    if (text.isEmpty()) {
                        yearValue.value = null
                    } else if (text.all { it.isDigit() }) {
                        // Non-digit text is ignored, and a number too large for Int also leaves
                        // the previous value.
                        text.toIntOrNull()?.let { yearValue.value = it }
                    }
                },
                modifier = Modifier.onPreviewKeyEvent(TopBarEnterKeyHandler(onConfirm, yearValue)),
                label = ComposableSingletonsYearMonthlyModeStatsKt.yearLabel,
                singleLine = true,
            )
            StopBonusFilledTonalButton(
                onClick = { onConfirm() },
                enabled = yearValue.value != null,
                text = ComposableSingletonsYearMonthlyModeStatsKt.confirmText,
            )
        }

        val countData = countState.value
        CountChart(countData.categories, countData.values, ::displayMonth)
        durationState.value?.let {
            DurationChart(it.categories, it.values, ComposableSingletonsYearMonthlyModeStatsKt.durationLegendLabel, ::displayMonth)
        }
    }
}

/**
 * Only the month name is shown, since every category lies in the same year.
 */
private fun displayMonth(month: YearMonth, style: TextStyle = TextStyle.SHORT, locale: Locale = Locale.CHINA): String {
    return month.month.getDisplayName(style, locale)
}
