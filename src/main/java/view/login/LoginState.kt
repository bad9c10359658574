/*
 * Groups account creation and deletion for the login view, using the coroutine scope held by the
 * shared app state. Creating an account blocks the calling thread until a database transaction
 * finishes, with a busy flag raised before and lowered after. Deletion passes the list, target and
 * progress flag to a delete action run in that scope.
 */
package view.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.DatabaseOperator
import database.entity.AccountView
import database.entity.toView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.AppState

class LoginState(
    val appState: AppState,
    val database: DatabaseOperator,
) {
    /**
     * Read from appState on every access, so it always follows the app's current scope.
     */
    val scope: CoroutineScope get() = appState.scope

    /**
     * Stores the account before returning, so a reload right after it shows the account. The
     * caller's button is disabled while [inSave] is true.
     */
    fun saveNewAccount(inSave: Boolean, nameValue: String, updateIn: (Boolean) -> Unit): AccountView {
        updateIn(true)
        try {
            return runBlocking {
                newSuspendedTransaction(db = database.database) {
                    // The name is wrapped in fresh mutable state, and the view is built before the
                    // transaction closes.
                    NewAccountTransaction(mutableStateOf(nameValue)).invoke(this).toView()
                }
            }
        } finally {
            // Runs even when the transaction throws, so the busy flag never stays set.
            updateIn(false)
        }
    }

    suspend fun deleteAccount(accountList: SnapshotStateList<AccountView>, target: AccountView, inDeleting: MutableState<Boolean>) =
        DeleteAccountAction(this, accountList, target, inDeleting).invoke(scope)
}
