/*
 * Turns a per-weapon key function into an index-based one; an out-of-range index throws.
 */
package view.account.weapon

import database.entity.WeaponView

internal class ItemKey(
    private val key: (WeaponView) -> Any,
    private val items: List<WeaponView>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}
