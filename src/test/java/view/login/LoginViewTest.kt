/*
 * Runs the whole app from its login screen on a fresh database and checks account management. A
 * blank name cannot be created, names are trimmed, selected accounts are deleted, and the
 * remaining one opens into its account home.
 */
package view.login

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import config.AppConfig
import config.AppConfigState
import config.LocalAppConfig
import database.entity.Account
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import testing.TestWindowScope
import testing.appState
import testing.connect
import view.App

class LoginViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun accountsAreCreatedTrimmedDeletedAndOpened() {
        val operator = connect()
        rule.setContent {
            val scope = rememberCoroutineScope()
            CompositionLocalProvider(LocalAppConfig provides AppConfigState(AppConfig())) {
                MaterialTheme { with(TestWindowScope) { App(appState(operator, scope)) } }
            }
        }
        val nameField = rule.onNode(hasSetTextAction())
        // A name of only spaces counts as empty, so Create stays disabled.
        nameField.performTextReplacement("   ")
        rule.onNodeWithText("Create").assertIsNotEnabled()
        // " bob " is entered with spaces yet must later show as bob, which proves the name is
        // trimmed.
        for (name in listOf(" bob ", "alice", "carol")) {
            nameField.performTextReplacement(name)
            rule.onNodeWithText("Create").assertIsEnabled().performClick()
        }
        // Clearing the field stops its text from also matching onNodeWithText. Otherwise the later
        // lookup of carol would find two nodes and fail.
        nameField.performTextReplacement("")
        rule.onNodeWithText("bob").assertExists()

        for (name in listOf("bob", "alice")) {
            // An account is selected by clicking its name and removed with Delete. waitForIdle
            // lets the list recompose before the check that it is gone.
            rule.onNodeWithText(name).performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.waitForIdle()
            rule.onNodeWithText(name).assertDoesNotExist()
        }
        assertEquals(listOf("carol"), operator.inTransaction { Account.all().map { it.name } })

        rule.onNodeWithText("carol").performClick()
        // Opening carol leads to the account home, where the weapon tab label shows.
        rule.onNodeWithText("Open").performClick()
        rule.onNodeWithText("武器库").assertExists()
        // Main toggles a panel holding the prompt text: the first click shows it and the second
        // hides it.
        rule.onNodeWithText("Main").performClick()
        rule.onNodeWithText("什么时候开始打的", substring = true).assertExists()
        rule.onNodeWithText("Main").performClick()
        rule.onNodeWithText("什么时候开始打的", substring = true).assertDoesNotExist()
        operator.close()
    }
}
