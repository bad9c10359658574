/*
 * Appends a view of every weapon belonging to the given account onto weaponList, and must run
 * inside an Exposed transaction.
 */
package view.account.weapon

import androidx.compose.runtime.snapshots.SnapshotStateList
import database.entity.AccountView
import database.entity.Weapon
import database.entity.WeaponView
import database.entity.Weapons
import database.entity.toView
import org.jetbrains.exposed.sql.Transaction

/**
 * Entries already in weaponList are kept, and notForUpdate reads the rows without locking them.
 */
internal suspend inline fun Transaction.loadAccountWeapons(
    accountView: AccountView,
    weaponList: SnapshotStateList<WeaponView>
) = weaponList.addAll(
    Weapon.find { Weapons.account eq accountView.id }
        .notForUpdate()
        .map(Weapon::toView)
)
