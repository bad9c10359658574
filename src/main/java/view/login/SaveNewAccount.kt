/*
 * Acts as a no-argument function that inserts an account named from the entered text on the login
 * state's coroutine scope and passes the new account's view to a callback.
 */
package view.login

import androidx.compose.runtime.MutableState
import database.entity.Account
import database.entity.AccountView
import database.entity.toView
import kotlinx.coroutines.launch
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction

private class SaveNewAccount(
    private val state: LoginState,
    private val inSave: MutableState<Boolean>,
    private val onCreate: (AccountView) -> Unit,
    private val nameValue: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Set before launching, so the save shows as busy while the coroutine is still pending.
        inSave.value = true
        state.scope.launch {
            try {
                // Creates the account in its own transaction and hands its view to the caller
                newSuspendedTransaction(db = state.database.database) {
                    Account.new {
                        name = nameValue.value
                    }
                }.toView().let { onCreate(it) }
            } finally {
                // Cleared in finally, so an exception from the insert or the callback still ends
                // the busy state.
                inSave.value = false
            }
        }
    }
}
