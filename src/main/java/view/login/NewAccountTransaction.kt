/*
 * Creates the account entity in the given transaction and stores the entered name trimmed, so "
 * main " is saved as "main".
 */
package view.login

import androidx.compose.runtime.MutableState

import database.entity.Account

import org.jetbrains.exposed.sql.Transaction

internal class NewAccountTransaction(private val nameValue: MutableState<String>) : suspend (Transaction) -> Account {
    override suspend fun invoke(transaction: Transaction): Account = Account.new {
        name = nameValue.value.trim()
    }
}
