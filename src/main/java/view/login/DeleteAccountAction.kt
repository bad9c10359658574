/*
 * Deletes one saved account by removing its database row and its entry in the shown list inside
 * one suspended transaction, then clears the in-deleting flag.
 */
package view.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import database.entity.AccountView
import database.entity.Accounts

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.deleteWhere
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction

internal class DeleteAccountAction(
    private val state: LoginState,
    private val accountList: SnapshotStateList<AccountView>,
    private val target: AccountView,
    private val inDeleting: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        try {
            newSuspendedTransaction(db = state.database.database) {
                // Exposed's limit argument of 1 deletes at most one row with the target's id.
                Accounts.deleteWhere(1) { id.eq(target.id) }
                accountList.remove(target)
            }
        } finally {
            // Cleared even when the delete throws; in that case the removal from the list is never
            // reached.
            inDeleting.value = false
        }

    }
}
