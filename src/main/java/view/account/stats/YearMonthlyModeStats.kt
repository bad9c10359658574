package view.account.stats

import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * Only the month name is shown; the year is dropped.
 */
private fun displayMonth(month: YearMonth, style: TextStyle = TextStyle.SHORT, locale: Locale = Locale.CHINA): String {
    return month.month.getDisplayName(style, locale)
}
