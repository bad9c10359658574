/*
 * Binds one account view to the app state and database, and runs suspending Exposed transactions
 * on that database with the account handed to the block.
 */
package view.account

import database.DatabaseOperator
import database.entity.AccountView

import kotlin.coroutines.CoroutineContext

import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction

import view.AppState

class AccountState(val appState: AppState, val database: DatabaseOperator, val account: AccountView) {
    /**
     * The optional context and isolation level go straight to newSuspendedTransaction; the block's
     * value is returned as the result.
     */
    suspend inline fun <T> inAccountTransaction(
        context: CoroutineContext? = null,
        transactionIsolation: Int? = null,
        crossinline block: suspend Transaction.(account: AccountView) -> T
    ): T = newSuspendedTransaction(context, database.database, transactionIsolation) {
        // Passes the bound account in, so callers never look it up themselves.
        block(account)
    }
}
