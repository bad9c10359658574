/*
 * Pulls the selected month back to the current month when the selected year is the current year.
 */
package view.account.stats

import androidx.compose.runtime.MutableState

import java.time.YearMonth

fun clampMonth(
    now: YearMonth,
    yearState: MutableState<Int?>,
    monthState: MutableState<Int?>
) {
    val yv = yearState.value
    val mv = monthState.value
    if (yv == null || mv == null) {
        return
    }
    // For example, month 9 becomes month 5 when now is month 5 of that year.
    if (yv == now.year && mv > now.monthValue) {
        monthState.value = now.monthValue
    }
}
