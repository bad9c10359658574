/*
 * Holds one process-wide Clock. Calling initialize swaps the zone and time source that clock,
 * zoneId, now and nowMillis give to all later callers.
 */
package config

import java.time.Clock
import java.time.Instant
import java.time.ZoneId

/**
 * 依存性注入可能な時計プロバイダー
 *
 * テスト時にカスタムタイムゾーンを注入可能です。
 */
object ClockProvider {
    /**
     * Volatile, so a clock replaced on one thread is seen by readers on other threads.
     */
    @Volatile
    private var _clock: Clock = Clock.systemDefaultZone()

    /**
     * 現在の時計
     */
    val clock: Clock
        get() = this._clock

    /**
     * 現在のタイムゾーン
     */
    val zoneId: ZoneId
        get() = this._clock.zone

    /**
     * 指定したタイムゾーンのシステム時計で初期化
     *
     * @param zoneId 使用するタイムゾーン
     */
    fun initialize(zoneId: ZoneId) {
        this._clock = Clock.system(zoneId)
    }

    /**
     * 現在時刻を取得
     */
    fun now(): Instant = Instant.now(this._clock)

    /**
     * 現在時刻をミリ秒で取得
     */
    fun nowMillis(): Long = this._clock.millis()
}
