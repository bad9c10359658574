/*
 * Checks the records page of one account. It should list only that account's records, newest by
 * creation time first, and a delete confirmed in its dialog should remove just the top row.
 * Records are written straight through the entities, with creation times, start times and insert
 * order all different. AccountHome is then shown, the records tab opened, and the order read from
 * each row's vertical position.
 */
package view.account.record

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import config.AppConfig
import config.AppConfigState
import config.LocalAppConfig
import database.entity.Account
import database.entity.BonusRecord
import database.entity.toView
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import testing.appState
import testing.connect
import view.account.AccountHome
import view.account.AccountState

class RecordsPageTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun onlyThisAccountsRecordsShowNewestFirstAndAConfirmedDeleteRemovesOne() {
        val operator = connect()
        // A fixed base time; every offset below is a whole number of hours from it.
        val t0 = Instant.parse("2026-01-02T08:00:00Z")
        val accountView = operator.inTransaction {
            val me = Account.new { name = "me" }
            val other = Account.new { name = "other" }
            // Each record lasts 30 minutes from its start and scores 5, so only the owner, remark
            // and the two times vary.
            fun record(owner: Account, remark: String, createdHour: Long, startHour: Long) = BonusRecord.new {
                account = owner
                this.remark = remark
                createTime = t0.plusSeconds(createdHour * 3600)
                startTime = t0.plusSeconds(startHour * 3600)
                endTime = startTime.plusSeconds(1800)
                duration = Duration.ofMinutes(30)
                score = 5u
            }
            // Inserted neither in creation nor in start order, so only createTime gives "new, mid, old".
            record(me, "mid", 1, 2)
            record(me, "old", 0, 1)
            // This record belongs to the other account and is the newest by both times, so it
            // would surface at the top if the page listed other accounts' records.
            record(other, "other", 3, 3)
            // Start hours give mid, old, new when sorted newest first, and insert order is also
            // mid, old, new. Only creation hours 2, 1, 0 give new, mid, old.
            record(me, "new", 2, 0)
            me.toView()
        }
        rule.setContent {
            val scope = rememberCoroutineScope()
            CompositionLocalProvider(LocalAppConfig provides AppConfigState(AppConfig())) {
                MaterialTheme { AccountHome(AccountState(appState(operator, scope), operator, accountView)) }
            }
        }
        rule.onNodeWithText("奖励记录").performClick()
        // Waits up to five seconds for three rows, since the list may fill after the first frame.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("备注: ", substring = true).fetchSemanticsNodes().size == 3 }
        // A ListItem merges its texts into one node; its remark names the record.
        fun shown() = rule.onAllNodesWithText("备注: ", substring = true).fetchSemanticsNodes()
            .sortedBy { it.boundsInRoot.top }
            .map { node -> node.config[SemanticsProperties.Text].map { it.text }.single { it.startsWith("备注: ") } }
        // Rows are sorted by their top edge, so this checks the on-screen order rather than the
        // node order.
        assertEquals(listOf("备注: new", "备注: mid", "备注: old"), shown())

        // Clicks the Delete icon with the smallest top, which is the one on the first row, new.
        rule.onAllNodesWithContentDescription("Delete").let { nodes ->
            val tops = nodes.fetchSemanticsNodes().map { it.boundsInRoot.top }
            nodes[tops.indexOf(tops.min())].performClick()
        }
        // The confirm dialog has to appear before anything is removed.
        rule.onNodeWithText("删除记录").assertExists()
        rule.onNodeWithText("删除").performClick()
        // Waits for the 奖励记录已删除 text before checking the list again.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("奖励记录已删除").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("备注: mid", "备注: old"), shown())
        // Checks the database directly: the other account's record and the two remaining ones are
        // kept. Sorting by remark makes the comparison independent of row order.
        assertEquals(listOf("me" to "mid", "me" to "old", "other" to "other"), operator.inTransaction {
            BonusRecord.all().map { it.account.name to it.remark }.sortedBy { it.second }
        })
        operator.close()
    }
}
