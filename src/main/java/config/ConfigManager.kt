/*
 * Persists the app's single timezone setting as a properties file under the user's home directory.
 * Both load and save resolve the same path on each call, and save creates the folder first. A
 * missing file or a read failure becomes the default AppConfig, and a write failure is only
 * logged.
 */
package config

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Properties
import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger = LoggerFactory.getLogger("ConfigManager")

private const val CONFIG_FILE_NAME = "config.properties"
private const val TIMEZONE_KEY = "timezone"

/**
 * Keeps the [AppConfig] in a plain properties file in [appDataDir].
 */
object ConfigManager {
    fun appDataDir(): Path = Paths.get(System.getProperty("user.home"), ".stop-bonus")

    /**
     * A missing or unreadable file gives the default config.
     */
    fun load(): AppConfig {
        val file = appDataDir().resolve(CONFIG_FILE_NAME)
        if (!Files.exists(file)) return AppConfig()
        return try {
            val properties = Properties()
            Files.newBufferedReader(file).use { properties.load(it) }
            // A file that lacks the timezone key also falls back to the default config rather than
            // to an empty timezone.
            properties.getProperty(TIMEZONE_KEY)?.let { AppConfig(timezone = it) } ?: AppConfig()
        } catch (e: Exception) {
            logger.error("Failed to read config {}", file, e)
            AppConfig()
        }
    }

    fun save(config: AppConfig) {
        val file = appDataDir().resolve(CONFIG_FILE_NAME)
        try {
            Files.createDirectories(file.parent)
            val properties = Properties()
            properties.setProperty(TIMEZONE_KEY, config.timezone)
            // Overwrites the whole file. Errors are caught below and only logged, so a caller
            // never learns that a save failed.
            Files.newBufferedWriter(file).use { properties.store(it, null) }
        } catch (e: Exception) {
            logger.error("Failed to save config {}", file, e)
        }
    }
}
