/*
 * Formats a local date-time as year-month-day and 24-hour hour:minute text, dropping seconds.
 */
package common

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object DateTimeFormatters {
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    fun formatDateTime(dateTime: LocalDateTime): String = dateTimeFormatter.format(dateTime)
}
