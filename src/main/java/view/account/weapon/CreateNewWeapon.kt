/*
 * Inserts a weapon named newName for the page's current account inside a suspended Exposed
 * transaction and appends its view to weaponList. On success it sets createNewWeaponState to
 * false; on any exception it shows a snackbar with the error instead.
 */
package view.account.weapon

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.Account
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.toView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import view.account.PageViewState

internal suspend inline fun createNewWeapon(
    state: PageViewState,
    scope: CoroutineScope,
    newName: String,
    creating: MutableState<Boolean>,
    createNewWeaponState: MutableState<Boolean>,
    weaponList: SnapshotStateList<WeaponView>
) {
    try {
        val accountView = state.accountState.account
        newSuspendedTransaction(db = state.accountState.database.database) {
            val weapon = Weapon.new {
                // The account is looked up again by id inside this transaction; if it is missing,
                // !! throws and the catch handles it.
                account = Account.findById(accountView.id)!!
                name = newName
            }
            weaponList.add(weapon.toView())
        }
        createNewWeaponState.value = false
    } catch (ex: Exception) {
        // showSnackbar suspends until dismissed, so it is launched in scope rather than awaited
        // here.
        scope.launch { state.snackbarHostState.showSnackbar("创建失败!\n$ex", withDismissAction = true) }
    } finally {
        // Reset in finally, so creating is cleared after both success and failure.
        creating.value = false
    }
}
