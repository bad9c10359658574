/*
 * Checks the welcome page's navigation, the config page's confirm and cancel, and the about page.
 * Before each test, user.home points at a new temporary directory. The config test expects
 * ConfigManager.load to give a default AppConfig there until a save happens. The first test
 * renders WelcomePage with the loaded config, the second drives ConfigPage alone with a state that
 * starts at UTC, and the third renders AboutPage by itself.
 */
package view.welcome

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import config.AppConfig
import config.AppConfigState
import config.ClockProvider
import config.ConfigManager
import config.LocalAppConfig
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import testing.TestWindowScope
import testing.appState
import testing.connect
import testing.tempDir

class WelcomePageTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun home() {
        System.setProperty("user.home", tempDir().toString())
    }

    @Test
    fun welcomeButtonsOpenTheirScreensAndComeBack() {
        val operator = connect()
        rule.setContent {
            val scope = rememberCoroutineScope()
            CompositionLocalProvider(LocalAppConfig provides AppConfigState(ConfigManager.load())) {
                MaterialTheme {
                    with(TestWindowScope) { WelcomePage(appState(operator, scope)) }
                }
            }
        }
        rule.onNodeWithText("进入").performClick()
        rule.onNodeWithText("Create").assertExists()
        // Leaves the login screen through the one clickable node that is neither a text field nor
        // Create. onNode fails unless exactly one node matches.
        rule.onNode(hasClickAction() and !hasSetTextAction() and !hasText("Create")).performClick()

        rule.onNodeWithText("配置").performClick()
        rule.onNodeWithText("数据库目录").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()

        rule.onNodeWithContentDescription("关于").performClick()
        rule.onNodeWithText("系统属性").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()

        // After each back action, the welcome page is shown again.
        rule.onNodeWithText("进入").assertExists()
        operator.close()
    }

    @Test
    fun configConfirmSavesAndAppliesTheZoneAndCancelChangesNothing() {
        val configState = AppConfigState(AppConfig("UTC"))
        // open decides whether ConfigPage is composed. Its close callback sets open to false, and
        // setting it true later composes a fresh page.
        var open by mutableStateOf(true)
        rule.setContent {
            CompositionLocalProvider(LocalAppConfig provides configState) {
                if (open) ConfigPage { open = false }
            }
        }
        // Picks Tokyo from the zone list and then cancels. The state keeps UTC, and load still
        // returns the defaults, so nothing was saved.
        rule.onNodeWithText("协调世界时 (UTC)").performClick()
        rule.onNodeWithText("日本時間 (Asia/Tokyo)").performClick()
        rule.onNodeWithText("取消").performClick()
        rule.waitForIdle()
        assertEquals("UTC", configState.config.timezone)
        assertEquals(AppConfig(), ConfigManager.load())

        open = true
        // The same choice, but confirming saves Asia/Tokyo and applies it both to ClockProvider
        // and to the state's clock.
        rule.onNodeWithText("协调世界时 (UTC)").performClick()
        rule.onNodeWithText("日本時間 (Asia/Tokyo)").performClick()
        rule.onNodeWithText("确认").performClick()
        rule.waitForIdle()
        val tokyo = ZoneId.of("Asia/Tokyo")
        assertEquals("Asia/Tokyo", ConfigManager.load().timezone)
        assertEquals(tokyo, ClockProvider.zoneId)
        assertEquals(tokyo, configState.clock.zone)
    }

    @Test
    fun aboutPageShowsJavaAndTheSystemProperties() {
        rule.setContent { AboutPage {} }
        // The Java version is matched as a prefix followed by " (", so more text in parentheses
        // must follow it.
        rule.onNodeWithText(System.getProperty("java.version") + " (", substring = true).assertExists()
        // Clicking the heading must bring up the property keys, java.version among them.
        rule.onNodeWithText("系统属性").performClick()
        rule.onNodeWithText("java.version").assertExists()
    }
}
