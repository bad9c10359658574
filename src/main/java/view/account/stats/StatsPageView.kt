/*
 * Supplies the statistics page for the account drawer: an entry with a star icon and a panel with
 * two filter chips. The chips switch between the yearly-by-month and month-by-day views. Both mode
 * holders are remembered once and share one type state, so each keeps its chosen period when the
 * user switches away and back. The initial year and month come from the configured clock.
 */
package view.account.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import config.LocalAppConfig
import java.time.Year
import java.time.YearMonth
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_kid_star
import org.jetbrains.compose.resources.painterResource
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

/**
 * 统计面板。
 */
object StatsPageView : SimpleAccountViewPageSelector {
    /**
     * Returning true declares that this page supplies menuIcon.
     */
    override fun isMenuIconSupport(): Boolean = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        Icon(painter = painterResource(Res.drawable.icon_kid_star), contentDescription = "Statistics")
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text("统计")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        // The clock is in the configured zone, so near midnight the current month can differ from
        // the one in the system zone.
        val clock = LocalAppConfig.current.clock
        // Both modes share this one type state, so setting either mode's type switches the page.
        val typeState = remember { mutableStateOf(StatsType.YEAR_MONTHLY) }
        // remember has no keys, so the initial period is fixed when the page first composes, even
        // if the zone changes later.
        val yearMonthlyStats = remember { YearMonthlyModeStats(Year.now(clock), typeState) }
        val monthDailyState = remember { MonthDailyModeState(YearMonth.now(clock), typeState) }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The click sets the type through the yearly holder, which shares typeState with
                // the other holder.
                FilterChip(
                    selected = typeState.value == StatsType.YEAR_MONTHLY,
                    onClick = { yearMonthlyStats.type = StatsType.YEAR_MONTHLY },
                    label = { Text("年-每月") },
                )
                FilterChip(
                    selected = typeState.value == StatsType.MONTH_DAILY,
                    onClick = { monthDailyState.type = StatsType.MONTH_DAILY },
                    label = { Text("年-月-每日") },
                )
            }

            // Only the selected mode is composed. The other mode's effects stop, but its holder
            // keeps its state.
            when (typeState.value) {
                StatsType.YEAR_MONTHLY -> YearMonthlyModeView(state, yearMonthlyStats)
                StatsType.MONTH_DAILY -> MonthDailyModeView(state, monthDailyState)
            }
        }
    }
}
