/*
 * Builds the rows of a lazy column, one outlined card per account, as a function object that the
 * list builder calls with its LazyListScope. Every card gets the same showItem state holder and
 * the onSelect and onDelete callbacks, so all rows read and write one shared value.
 */
package view.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import database.entity.AccountView

internal class AccountListContent(
    private val accounts: List<AccountView>,
    private val showItem: MutableState<Int?>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedContentScope: AnimatedContentScope,
    private val onSelect: (AccountView) -> Unit,
    private val onDelete: (AccountView) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            accounts,
            key = { it.id }
        ) { account ->
            val accountId = account.id
            OutlinedCard(
                onClick = remember(accountId) { AccountListItemClick(accountId, showItem) },
                modifier = Modifier
                    .fillMaxWidth()
                    .animateItem()
            ) {
                AccountListCard(
                    sharedTransitionScope,
                    accountId,
                    animatedContentScope,
                    account,
                    showItem,
                    onSelect,
                    onDelete
                )
            }

        }
    }
}
