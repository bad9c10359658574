/*
 * Drives the account home form through the Compose test rule against a database holding one
 * account with the weapons sword and axe. The config is set to America/New_York and the locale to
 * US, so dates are typed month first. A picked wall time of 10:00 on 2 January 2026 is therefore
 * stored as 15:00 UTC. One test fills and saves the form, then reads the stored record back; the
 * other checks that an end before the start disables the save button.
 */
package view.account.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasProgressBarRangeInfo
import config.AppConfig
import config.AppConfigState
import config.LocalAppConfig
import database.entity.Account
import database.entity.BonusRecord
import database.entity.Weapon
import database.entity.toView
import java.time.Duration
import java.time.Instant
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import testing.appState
import testing.connect
import view.account.AccountHome
import view.account.AccountState

class AccountHomeTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Runs before each test and changes the JVM-wide default, which later tests in the same run
     * also see.
     */
    @Before
    fun locale() {
        // The date field takes digits in the order of the locale's date pattern.
        Locale.setDefault(Locale.US)
    }

    /**
     * JUnit creates a new instance for each test, so these initializers give every test its own
     * database and account.
     */
    private val operator = connect()
    private val account = operator.inTransaction {
        val account = Account.new { name = "a" }
        listOf("sword", "axe").forEach { weaponName -> Weapon.new { this.account = account; name = weaponName } }
        account.toView()
    }

    // West of UTC, where the pickers' UTC midnight millis fall on the day before in the zone.
    private fun open() = rule.setContent {
        // The scope is tied to this composition, so work launched on it stops when the content is
        // disposed.
        val scope = rememberCoroutineScope()
        // New York is UTC-5 in January, so a pick of 10:00 local maps to 15:00Z.
        CompositionLocalProvider(LocalAppConfig provides AppConfigState(AppConfig("America/New_York"))) {
            MaterialTheme { AccountHome(AccountState(appState(operator, scope), operator, account)) }
        }
    }

    /**
     * Picks a date and time in the dialog that the button with [buttonText] opens.
     */
    private fun pick(buttonText: String, date: String, hour: String, minute: String) {
        rule.onNodeWithText(buttonText).performClick()
        // Assumes the first three nodes with a set-text action are the dialog's date, hour and
        // minute fields, in that order.
        val fields = rule.onAllNodes(hasSetTextAction())
        // Under Locale.US the date is typed month, day, year: 01022026 is 2 January 2026.
        fields[0].performTextReplacement(date)
        fields[1].performTextReplacement(hour)
        fields[2].performTextReplacement(minute)
        rule.onNodeWithText("就是这时\uD83D\uDE21").performClick()
    }

    @Test
    fun aFilledFormIsSavedAsARecordAndCleared() {
        open()
        rule.onNodeWithText("Main").performClick()
        pick("什么时候开始打的\uD83D\uDE21\uD83D\uDE21", "01022026", "10", "00")
        rule.onNodeWithText("2026-01-02 10:00").assertExists()
        pick("什么时候打完的\uD83D\uDE21\uD83D\uDE21", "01022026", "10", "45")
        rule.onNodeWithText("2026-01-02 10:45").assertExists()

        rule.onNode(hasText("无")).performClick()
        rule.onNodeWithText("axe").performClick()
        // The slider is found by its range info: current 10, range 1 to 10, 8 steps, which allows
        // the whole values 1 through 10. SetProgress then moves it to 7.
        rule.onNode(hasProgressBarRangeInfo(androidx.compose.ui.semantics.ProgressBarRangeInfo(10f, 1f..10f, 8)))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(7f) }
        // Both matchers are combined, so only the field showing 备注 receives the text.
        rule.onNode(hasSetTextAction() and hasText("备注")).performTextInput("nice")
        rule.onNodeWithText("就打就打", substring = true).performClick()
        // Waits for the save to settle before the database is read directly.
        rule.waitForIdle()

        val saved = operator.inTransaction {
            BonusRecord.all().map { listOf(it.startTime, it.duration, it.score, it.remark, it.toView().weapons) }
        }
        // 10:00 in New York is 15:00Z, and 10:00 to 10:45 gives 45 minutes. Only axe was picked.
        assertEquals(
            listOf(listOf(Instant.parse("2026-01-02T15:00:00Z"), Duration.ofMinutes(45), 7u, "nice", listOf("axe"))),
            saved
        )
        // The end time no longer shows, which is how the test checks that the form was cleared.
        rule.onNodeWithText("2026-01-02 10:45").assertDoesNotExist()
        operator.close()
    }

    @Test
    fun anEndBeforeTheStartCannotBeSaved() {
        open()
        rule.onNodeWithText("Main").performClick()
        pick("什么时候开始打的\uD83D\uDE21\uD83D\uDE21", "01022026", "10", "00")
        pick("什么时候打完的\uD83D\uDE21\uD83D\uDE21", "01022026", "09", "00")
        // The button is matched by substring, so other text in its label doesn't matter.
        rule.onNodeWithText("时光回溯是吧！", substring = true).assertIsNotEnabled()
        operator.close()
    }
}
