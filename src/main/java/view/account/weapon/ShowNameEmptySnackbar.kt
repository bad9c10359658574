/*
 * Shows a dismissable snackbar saying the weapon name must not be empty.
 */
package view.account.weapon

import view.account.PageViewState

suspend fun showNameEmptySnackbar(state: PageViewState) {
    state.snackbarHostState.showSnackbar("武器名不可为空", withDismissAction = true)
}
