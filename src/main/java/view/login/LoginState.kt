package view.login

import database.DatabaseOperator
import kotlinx.coroutines.CoroutineScope
import view.AppState

class LoginState(
    val appState: AppState,
    val database: DatabaseOperator,
) {
    /**
     * Getter reads appState.scope on every access, so it never holds a stale scope.
     */
    val scope: CoroutineScope get() = appState.scope
}
