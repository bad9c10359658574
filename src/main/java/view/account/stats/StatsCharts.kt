/*
 * Draws the statistics charts with Koala Plot inside a column, and each graph takes a share of the
 * remaining height through weight(1f). CountChart plots one bar per category. DurationChart plots
 * two bars per category under a colour legend. Both start the y axis at 0 and raise its top to at
 * least 1, so all-zero data still gets a non-empty range.
 */
package view.account.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.github.koalaplot.core.bar.DefaultVerticalBar
import io.github.koalaplot.core.bar.GroupedVerticalBarPlot
import io.github.koalaplot.core.bar.VerticalBarPlot
import io.github.koalaplot.core.bar.solidBar
import io.github.koalaplot.core.legend.FlowLegend
import io.github.koalaplot.core.legend.LegendScope
import io.github.koalaplot.core.xygraph.CategoryAxisModel
import io.github.koalaplot.core.xygraph.XYGraph
import io.github.koalaplot.core.xygraph.rememberFloatLinearAxisModel

/**
 * Record counts as bars, values[i] for categories[i]; nothing until the counts are loaded.
 */
@Composable
internal fun <X> ColumnScope.CountChart(categories: List<X>, values: List<Float>, xLabel: (X) -> String) {
    if (categories.isEmpty()) return
    // Counts [0, 3, 1] give a y range of 0..3, and all zeros give 0..1 instead of 0..0. Ticks at
    // least 1 apart keep the toInt labels from repeating.
    XYGraph(
        xAxisModel = remember(categories) { CategoryAxisModel(categories) },
        yAxisModel = rememberFloatLinearAxisModel(
            0f..maxOf(values.maxOrNull() ?: 0f, 1f),
            minimumMajorTickIncrement = 1f,
        ),
        modifier = Modifier.weight(1f).fillMaxWidth(),
        xAxisLabels = @Composable { Text(xLabel(it)) },
        yAxisLabels = { Text(it.toInt().toString()) },
    ) {
        VerticalBarPlot(
            xData = categories,
            yData = values,
            bar = { DefaultVerticalBar(MaterialTheme.colorScheme.primary) },
        )
    }
}

/**
 * Total and average minutes as grouped bars, values[i] = [total, average] for categories[i],
 * under a legend whose labels come from legendLabel.
 */
@Composable
internal fun <X> ColumnScope.DurationChart(
    categories: List<X>,
    values: List<List<Float>>,
    legendLabel: @Composable LegendScope.(Int) -> Unit,
    xLabel: (X) -> String,
) {
    // Index 0 is the total, index 1 the average, as in the legend's labels.
    val colors = listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.tertiary)
    // Drawn above the graph, one swatch per colour. legendLabel receives index 0 or 1.
    FlowLegend(
        itemCount = colors.size,
        symbol = { Box(Modifier.size(12.dp).background(colors[it])) },
        label = legendLabel,
    )
    // The top is the largest single total or average. Each inner list must be non-empty, because
    // max() throws on an empty list.
    XYGraph(
        xAxisModel = remember(categories) { CategoryAxisModel(categories) },
        yAxisModel = rememberFloatLinearAxisModel(
            0f..maxOf(values.maxOfOrNull { it.max() } ?: 0f, 1f)
        ),
        modifier = Modifier.weight(1f).fillMaxWidth(),
        xAxisLabels = @Composable { Text(xLabel(it)) },
        yAxisLabels = { Text("%.1f".format(it)) },
    ) {
        GroupedVerticalBarPlot {
            // One series per colour: series 0 collects every category's total and series 1 every
            // average, so each values[i] needs at least two entries.
            colors.forEachIndexed { index, color ->
                series(solidBar(color)) {
                    // values must line up with categories by index. If values is shorter, indexing
                    // it throws.
                    categories.forEachIndexed { i, x ->
                        item(x, 0f, values[i][index])
                    }
                }
            }
        }
    }
}
