/*
 * Turns a per-weapon content-type function into an index-based one by looking up items[index].
 */
package view.account.weapon

import database.entity.WeaponView

internal class ItemContentType(
    private val contentType: (WeaponView) -> Any?,
    private val items: List<WeaponView>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType(this.items[index])
    }
}
