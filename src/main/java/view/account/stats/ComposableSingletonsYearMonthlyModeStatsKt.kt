/*
 * Holds three shared composable lambdas for the year-by-month stats view: a year label without the
 * custom font, a confirm text for a RowScope button slot, and a legend caption keyed by series
 * index.
 */
package view.account.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.github.koalaplot.core.legend.LegendScope
import unnamed.FontLXGWNeoXiHeiScreenFamily

internal object ComposableSingletonsYearMonthlyModeStatsKt {
    //region “年”文本
    val yearLabel: @Composable () -> Unit = {
        Text(text = "年")
    }
    //endregion

    //region 确定文本按钮
    val confirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = "确定",
            fontFamily = FontLXGWNeoXiHeiScreenFamily()
        )
    }
    //endregion

    //region 图例项
    val durationLegendLabel: @Composable LegendScope.(
    Int
) -> Unit = {
        when (it) {
            // Only series index 0 maps to total duration; 1 and every later index render as
            // average duration.
            0 -> {
                Text(
                    text = "总时长(分钟)",
                    fontFamily = FontLXGWNeoXiHeiScreenFamily()
                )
            }
            else -> {
                Text(
                    text = "平均时长(分钟)",
                    fontFamily = FontLXGWNeoXiHeiScreenFamily()
                )
            }
        }
    }
    //endregion
}
