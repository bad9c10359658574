/*
 * Callable that removes a weapon from the observable snapshot list; if the weapon is absent, the
 * list is left unchanged.
 */
package view.account.weapon

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.WeaponView

internal class WeaponRemover(
    private val weaponList: SnapshotStateList<WeaponView>
) : (WeaponView) -> Unit {
    override fun invoke(it: WeaponView) {
        weaponList.remove(it)
    }
}
