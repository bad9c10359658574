/*
 * Wraps an Exposed Database and its Hikari pool, running caller code in blocking or coroutine
 * transactions bound to that database. The order in close matters: it first unregisters the
 * database from Exposed, then closes the pool, then opens a raw connection to issue SHUTDOWN.
 */
package database

import com.zaxxer.hikari.HikariDataSource
import java.sql.DriverManager
import kotlin.coroutines.CoroutineContext
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.TransactionManager
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import org.jetbrains.exposed.sql.transactions.transaction
import org.jetbrains.exposed.sql.transactions.transactionManager

class DatabaseOperator(val database: Database, private val dataSource: HikariDataSource) {
    /**
     * Closes the pool, then shuts the database down, which writes what was committed to its file.
     */
    fun close() {
        TransactionManager.closeAndUnregister(database)
        dataSource.close()
        // Opens a fresh driver connection because the pool is already closed at this point.
        DriverManager.getConnection(dataSource.jdbcUrl).use { it.createStatement().execute("SHUTDOWN") }
    }

    /**
     * Utility for reading data or writing data from database in blocking manner.
     */
    inline fun <T> inTransaction(
        transactionIsolation: Int = database.transactionManager.defaultIsolationLevel,
        readOnly: Boolean = database.transactionManager.defaultReadOnly,
        crossinline statement: Transaction.() -> T,
    ): T {
        // Passing db explicitly keeps the transaction on this database even when another database
        // is registered as the default.
        return transaction(
            db = database,
            transactionIsolation = transactionIsolation,
            readOnly = readOnly
        ) {
            this.statement()
        }
    }

    /**
     * Suspendable version of [inTransaction].
     */
    suspend inline fun <T> inSuspendedTransaction(
        context: CoroutineContext? = null,
        transactionIsolation: Int? = null,
        crossinline statement: suspend Transaction.() -> T,
    ): T {
        // Unlike inTransaction, a null context or isolation falls through to Exposed's own
        // defaults, and this version has no readOnly flag.
        return newSuspendedTransaction(
            context = context,
            db = database,
            transactionIsolation = transactionIsolation
        ) {
            this.statement()
        }
    }
}
