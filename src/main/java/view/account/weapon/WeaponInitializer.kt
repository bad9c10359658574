/*
 * Sets a Weapon's owning Account, looked up by the view's id, and its name.
 */
package view.account.weapon

import database.entity.Account
import database.entity.AccountView
import database.entity.Weapon

class WeaponInitializer(private val account: AccountView, private val newName: String) :
    (Weapon) -> Unit {
    override fun invoke(weapon: Weapon) {
        // The !! throws if no Account has that id.
        weapon.account = Account.findById(account.id)!!
        weapon.name = newName
    }
}
