/*
 * Shows a dismissable snackbar saying the named weapon was deleted, suspending meanwhile.
 */
package view.account.weapon

import view.account.PageViewState

suspend fun showDeletedSnackbar(state: PageViewState, name: String) {
    state.snackbarHostState.showSnackbar("「$name」已删除", withDismissAction = true)
}
