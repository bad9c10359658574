/*
 * Drives the weapon library tab of the account home against a fresh database with two accounts,
 * checking both the screen and the stored rows. Weapons for the opened account are created through
 * the add sheet, an empty name is rejected, and one weapon is removed through a confirmation
 * dialog. The other account's weapon must stay hidden on this tab and remain untouched in storage.
 */
package view.account.weapon

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import config.AppConfig
import config.AppConfigState
import config.LocalAppConfig
import database.entity.Account
import database.entity.Weapon
import database.entity.toView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import testing.appState
import testing.connect
import view.account.AccountHome
import view.account.AccountState

class WeaponListTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Waits up to five seconds until the text is present (shown true) or absent (shown false), and
     * fails on timeout.
     */
    private fun waitForText(text: String, shown: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown
    }

    @Test
    fun weaponsAreCreatedAnEmptyNameIsRefusedAndOneIsDeletedAfterConfirming() {
        val operator = connect()
        // Because another account already owns a weapon, the tab has to filter by the opened
        // account. The transaction returns the view of "me".
        val accountView = operator.inTransaction {
            val other = Account.new { name = "other" }
            Weapon.new { account = other; name = "other's bow" }
            Account.new { name = "me" }.toView()
        }
        rule.setContent {
            val scope = rememberCoroutineScope()
            CompositionLocalProvider(LocalAppConfig provides AppConfigState(AppConfig())) {
                MaterialTheme { AccountHome(AccountState(appState(operator, scope), operator, accountView)) }
            }
        }
        rule.onNodeWithText("武器库").performClick()
        // Reads names straight from the database and sorts them, so the comparison does not depend
        // on storage order.
        fun weaponsOf(name: String) = operator.inTransaction {
            Weapon.all().filter { it.account.name == name }.map { it.name }.sorted()
        }

        // An empty name: the sheet stays open, the snackbar says why, and nothing is created.
        rule.onNodeWithText("添加武器").performClick()
        rule.onNodeWithText("创建").performClick()
        waitForText("武器名不可为空")
        assertEquals(emptyList<String>(), weaponsOf("me"))

        // The sheet is still open after the rejected empty name, so the add button is clicked
        // again only for later names. Each creation waits for the create button to vanish, which
        // means the sheet has closed, and then for the new name to appear.
        for (name in listOf("sword", "spear")) {
            if (name != "sword") rule.onNodeWithText("添加武器").performClick()
            rule.onNode(hasSetTextAction()).performTextInput(name)
            rule.onNodeWithText("创建").performClick()
            waitForText("创建", shown = false)
            waitForText(name)
        }
        assertEquals(listOf("spear", "sword"), weaponsOf("me"))

        // The dialog text below confirms that the first delete icon belongs to sword.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.onNodeWithText("确定删除「sword」？").assertExists()
        rule.onNodeWithText("删除").performClick()
        waitForText("sword", shown = false)
        waitForText("「sword」已删除")
        rule.onNodeWithText("spear").assertExists()
        // other's bow never shows on this account's tab and stays stored for "other".
        rule.onNodeWithText("other's bow").assertDoesNotExist()
        assertEquals(listOf("spear"), weaponsOf("me"))
        assertEquals(listOf("other's bow"), weaponsOf("other"))
        operator.close()
    }
}
