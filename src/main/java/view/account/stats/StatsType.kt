package view.account.stats

/**
 * 统计页面的展示模式。
 */
enum class StatsType {
    /**
     * 年-每月：一年中每个月的统计。
     */
    YEAR_MONTHLY,

    /**
     * 年-月-每日：一个月中每一天的统计。
     */
    MONTH_DAILY,
}
