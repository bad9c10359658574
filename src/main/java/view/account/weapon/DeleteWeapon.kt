/*
 * Deletes at most one Weapons row whose id matches the view's id; it needs an open Exposed
 * transaction.
 */
package view.account.weapon

import database.entity.WeaponView
import database.entity.Weapons

import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.deleteWhere

fun deleteWeapon(weapon: WeaponView) = Weapons.deleteWhere(limit = 1) { id eq weapon.id }
