/*
 * Holds the chosen time zone id, defaulting to the JVM's system zone, and keeps a fixed list of
 * selectable zones, each paired with a display name. The display-name lookup searches that list in
 * order and falls back to the raw id.
 */
package config

import java.time.ZoneId

/**
 * 应用配置
 *
 * @property timezone 时区ID
 */
data class AppConfig(
    val timezone: String = ZoneId.systemDefault().id
) {
    companion object {
        val AVAILABLE_TIMEZONES: List<TimezoneInfo> = listOf(
            TimezoneInfo("Asia/Shanghai", "中国标准时间 (Asia/Shanghai)"),
            TimezoneInfo("Asia/Tokyo", "日本時間 (Asia/Tokyo)"),
            TimezoneInfo("UTC", "协调世界时 (UTC)"),
            TimezoneInfo("Europe/London", "伦敦时间 (Europe/London)"),
            TimezoneInfo("America/New_York", "纽约时间 (America/New_York)"),
        )

        /**
         * An id that is not in [AVAILABLE_TIMEZONES] shows as itself.
         */
        fun getTimezoneDisplayName(id: String): String =
            AVAILABLE_TIMEZONES.firstOrNull { it.id == id }?.displayName ?: id
    }
}
