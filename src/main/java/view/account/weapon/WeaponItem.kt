/*
 * Renders one lazy-list row by taking the weapon at index and passing it to ListItemWeapon, along
 * with the page state, the scope and a remover bound to weaponList.
 */
package view.account.weapon

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.WeaponView
import kotlinx.coroutines.CoroutineScope
import view.account.PageViewState

internal class WeaponItem(
    private val items: List<WeaponView>,
    private val state: PageViewState,
    private val scope: CoroutineScope,
    private val weaponList: SnapshotStateList<WeaponView>
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val weapon = items[index]
        // Keyed on weaponList, so recompositions reuse one remover until the list instance
        // changes.
        val remove = remember(weaponList) {
            WeaponRemover(weaponList)
        }
        ListItemWeapon(
            state,
            scope,
            weapon,
            remove
        )
    }
}
