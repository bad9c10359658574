/*
 * Draws one account as an outlined card whose click toggles a row of Open and Delete actions. A
 * list of cards shares one nullable id, so at most one card shows its actions at a time.
 * AccountListCard reads that id to decide whether its card is expanded, and AccountListItemClick
 * writes it. AccountListCard always passes false for the transition flag, so the actions it shows
 * stay enabled.
 */
package view.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import database.entity.AccountView
import view.common.StopBonusButton
import view.common.StopBonusTextButton

/**
 * One account of the list: clicking it shows or hides its actions. The actions are disabled while
 * an account is being deleted.
 */
@Composable
fun AccountItem(
    accountName: String,
    modifier: Modifier = Modifier,
    isCredentialShow: Boolean,
    inCredentialTransition: Boolean,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onDelete: () -> Unit,
    onShow: () -> Unit,
    onSelect: () -> Unit,
) {
    // The whole card is the target for onShow, while the buttons inside take their own clicks.
    OutlinedCard(onClick = onShow, modifier = modifier) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(accountName, fontSize = 30.sp)
            // The action row animates in and out as isCredentialShow flips, rather than appearing
            // at once.
            AnimatedVisibility(isCredentialShow) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    StopBonusButton(onClick = onSelect, enabled = !inCredentialTransition) { Text("Open") }
                    StopBonusTextButton(onClick = onDelete, enabled = !inCredentialTransition) { Text("Delete") }
                }
            }
        }
    }
}

/**
 * Clicking the shown account hides it again; clicking another shows that one.
 */
internal class AccountListItemClick(private val accountId: Int, private val showItem: MutableState<Int?>) : () -> Unit {
    override fun invoke() {
        // Example: with showItem at 3, clicking card 3 sets it to null and clicking card 5 sets it
        // to 5. With showItem null, a click sets that card's id.
        showItem.value = if (showItem.value == accountId) null else accountId
    }
}

/**
 * The content of one [AccountListContent] card, drawn by [AccountItem].
 */
@Composable
internal fun AccountListCard(
    sharedTransitionScope: SharedTransitionScope,
    accountId: Int,
    animatedVisibilityScope: AnimatedVisibilityScope,
    account: AccountView,
    showItem: MutableState<Int?>,
    onSelect: (AccountView) -> Unit,
    onDelete: (AccountView) -> Unit,
) = AccountItem(
    accountName = account.name,
    isCredentialShow = showItem.value == accountId,
    inCredentialTransition = false,
    sharedTransitionScope = sharedTransitionScope,
    animatedVisibilityScope = animatedVisibilityScope,
    onDelete = { onDelete(account) },
    onShow = AccountListItemClick(accountId, showItem),
    onSelect = { onSelect(account) },
)
