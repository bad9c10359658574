/*
 * Builds an Exposed where-clause that matches bonus records belonging to the given account.
 */
package view.account.record

import database.entity.AccountView
import database.entity.BonusRecords
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder

fun accountFilter(account: AccountView): SqlExpressionBuilder.() -> Op<Boolean> {
    return { BonusRecords.account eq account.id }
}
