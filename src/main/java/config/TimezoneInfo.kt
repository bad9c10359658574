package config

/**
 * タイムゾーン情報のデータクラス
 *
 * @property id タイムゾーンID（例: "Asia/Tokyo"）
 * @property displayName ユーザー向け表示名（例: "日本時間 (Asia/Tokyo)"）
 */
data class TimezoneInfo(
    val id: String,
    val displayName: String
)
