/*
 * Starts the desktop app. It prepares the log file, loads the saved config, applies its zone to
 * the clock and opens the database under the app data directory. Then it shows one window whose
 * content gets the config state through LocalAppConfig and starts at the welcome page. Closing the
 * window closes the database before the application exits. The two font helpers wrap bundled font
 * resources as font families for the UI.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import config.AppConfigState
import config.ClockProvider
import config.ConfigManager
import config.LocalAppConfig
import database.connectDatabaseOperator
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.ZoneId
import love.forte.bonus.bonus_self_desktop.generated.resources.BTT
import love.forte.bonus.bonus_self_desktop.generated.resources.LXGWNeoXiHeiScreen
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import org.jetbrains.compose.resources.Font
import view.AppState
import view.welcome.WelcomePage

/**
 * Passed to connectDatabaseOperator together with the store path.
 */
private const val SCHEMA_NAME = "STOP_BONUS"

@Composable
fun FontLXGWNeoXiHeiScreenFamily(): FontFamily = FontFamily(Font(Res.font.LXGWNeoXiHeiScreen))

@Composable
fun FontBTTFamily(): FontFamily = FontFamily(Font(Res.font.BTT))

/**
 * The directory of the database files, beside the config.
 */
fun storeAppPath(): Path = ConfigManager.appDataDir().resolve("store")

fun main() {
    // The log directory that the config page shows; set before the first logger is made.
    Files.createDirectories(Paths.get(".logs"))
    System.setProperty("org.slf4j.simpleLogger.logFile", ".logs/stop-bonus.log")
    val config = ConfigManager.load()
    // Applies the saved zone before any window exists, so the UI's first clock read already uses
    // it.
    ClockProvider.initialize(ZoneId.of(config.timezone))
    // Connected once, outside composition, so one operator serves every recomposition until the
    // close handler shuts it.
    val databaseOperator = connectDatabaseOperator(storeAppPath(), SCHEMA_NAME)

    application {
        val windowState = rememberWindowState()
        val scope = rememberCoroutineScope()
        Window(
            onCloseRequest = {
                databaseOperator.close()
                exitApplication()
            },
            state = windowState,
            title = "StopBonus",
        ) {
            // Without keys, remember keeps one AppState and one AppConfigState for the window's
            // lifetime. Later zone changes go through AppConfigState, not the startup config.
            val appState = remember { AppState(windowState, scope, databaseOperator) }
            val appConfigState = remember { AppConfigState(config) }
            // Composables below read the config through LocalAppConfig.current.
            CompositionLocalProvider(LocalAppConfig provides appConfigState) {
                MaterialTheme {
                    WelcomePage(appState)
                }
            }
        }
    }
}
