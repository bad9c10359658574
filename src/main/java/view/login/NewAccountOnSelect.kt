package view.login

import database.entity.AccountView

// Selecting an account does nothing while a new account is being created.
internal object NewAccountOnSelect: (AccountView) -> Unit {
    /**
     * Matches the onSelect type so it can be passed in its place.
     */
    override fun invoke(account: AccountView) {
    }
}
