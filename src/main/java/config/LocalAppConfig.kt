package config

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import java.time.Clock
import java.time.ZoneId

/**
 * The config in force; readers of [clock] and [zoneId] recompose when the time zone changes.
 */
class AppConfigState(config: AppConfig) {
    var config by mutableStateOf(config)
        private set

    val zoneId: ZoneId get() = ZoneId.of(config.timezone)

    val clock: Clock get() = ClockProvider.clock.withZone(zoneId)

    /**
     * Applies the zone to [ClockProvider] and saves it, so it is kept after a restart.
     */
    fun updateTimezone(id: String) {
        config = config.copy(timezone = id)
        ClockProvider.initialize(zoneId)
        ConfigManager.save(config)
    }
}

val LocalAppConfig = staticCompositionLocalOf<AppConfigState> { error("No AppConfigState provided") }
