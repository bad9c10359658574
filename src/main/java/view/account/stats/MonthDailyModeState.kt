/*
 * Keeps the selected year-month in its own Compose state and exposes the stats type through a
 * MutableState supplied by the caller, so composables reading either property recompose when it
 * changes.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.YearMonth

/**
 * 年-月-每日模式的UI状态
 */
class MonthDailyModeState(
    yearMonth: YearMonth,
    type: MutableState<StatsType>,
) {

    private val yearMonthState = mutableStateOf(yearMonth)
    /**
     * The caller's MutableState is held by reference, so setting type here also changes the value
     * the caller sees.
     */
    private val typeState = type

    var yearMonth: YearMonth
        get() = yearMonthState.value
        set(value) {
            yearMonthState.value = value
        }

    var type: StatsType
        get() = typeState.value
        set(value) {
            typeState.value = value
        }
}
