/*
 * Supplies the bonus-record page for the account drawer: an entry with a date-range icon, and a
 * right panel that shows the account's records in a lazy column. The records are loaded into a
 * state list by a coroutine keyed on state, inside the account's transaction. When state changes,
 * both the list and its load start over.
 */
package view.account.record

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import database.entity.BonusRecordView
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_date_range
import org.jetbrains.compose.resources.painterResource
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

/**
 * 奖励记录面板。
 */
object AccountBonusRecordView : SimpleAccountViewPageSelector {
    /**
     * Returning true declares that this page supplies menuIcon.
     */
    override fun isMenuIconSupport(): Boolean = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        // The English content description is the accessibility label; the visible label comes from
        // menuLabel.
        Icon(painter = painterResource(Res.drawable.icon_date_range), contentDescription = "Bonus records")
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text("奖励记录")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        // A scope tied to this panel and handed to the item content, so work the items launch is
        // cancelled when the panel leaves composition.
        val scope = rememberCoroutineScope()
        // Remembered with the same key as the LaunchedEffect, so each load fills a new, empty list.
        val recordList = remember(state) { mutableStateListOf<BonusRecordView>() }
        // A new state cancels any unfinished load before starting the next one.
        LaunchedEffect(state) {
            // The load runs inside the account's transaction, where entity reads are allowed.
            state.accountState.inAccountTransaction { loadBonusRecords(it, recordList) }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The count comes from the state list, so adding or removing records recomposes the
            // column.
            items(
                recordList.size,
                key = ItemKeyAt({ it.id }, recordList),
                contentType = ItemContentType(DefaultItemKey, recordList),
                itemContent = itemContent(recordList, state, scope, recordList),
            )
        }
    }
}
