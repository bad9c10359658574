/*
 * Shows a dismissable creation-failed snackbar with the exception's text on a second line.
 */
package view.account.weapon

import view.account.PageViewState

suspend fun showCreateFailedSnackbar(state: PageViewState, e: Exception) {
    state.snackbarHostState.showSnackbar("创建失败!\n$e", withDismissAction = true)
}
