/*
 * Deletes a weapon inside a suspended transaction, then launches a deleted snackbar and calls
 * onDelete; both dialog flags are reset whatever the outcome.
 */
package view.account.weapon

import androidx.compose.runtime.MutableState

import database.entity.WeaponView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction

import view.account.PageViewState

suspend inline fun deleteWeaponAndNotify(
    weapon: WeaponView,
    state: PageViewState,
    scope: CoroutineScope,
    crossinline onDelete: (WeaponView) -> Unit,
    deleteConfirm: MutableState<Boolean>,
    onDeleting: MutableState<Boolean>,
) {
    val name = weapon.name
    try {
        state.accountState.database.run {
            newSuspendedTransaction(db = database) {
                deleteWeapon(weapon)
            }
        }

        // Launched, not awaited, because showSnackbar suspends until dismissed, so onDelete runs
        // at once.
        scope.launch {
            showDeletedSnackbar(state, name)
        }

        onDelete(weapon)
    } finally {
        deleteConfirm.value = false
        onDeleting.value = false
    }
}
