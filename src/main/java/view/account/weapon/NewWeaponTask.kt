/*
 * Creates a weapon for the page's account inside a suspended Exposed transaction, passes its view
 * to onCreated, and then calls onDismiss. Any exception is shown as a snackbar through scope.
 */
package view.account.weapon

import androidx.compose.runtime.MutableState
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.toView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.account.PageViewState

internal suspend fun CoroutineScope.newWeaponTask(
    state: PageViewState,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    onCreated: (WeaponView) -> Unit,
    newName: String,
    creating: MutableState<Boolean>
) {
    try {
        val accountState = state.accountState
        val account = accountState.account
        val database = accountState.database.database
        newSuspendedTransaction(db = database) {
            val weapon = Weapon.new(
                WeaponInitializer(
                    account,
                    newName
                )
            )
            // Runs inside the transaction, so an exception thrown here also rolls back the new
            // weapon.
            onCreated(weapon.toView())
        }
        // Reached only after the transaction succeeds.
        onDismiss()
    } catch (ex: Exception) {
        // Failures are reported on the caller's scope, not the transaction's
        scope.launch {
            showCreateFailedSnackbar(state, ex)
        }
    } finally {
        // Runs after both success and failure, so creating never stays true.
        creating.value = false
    }
}
