/*
 * Shows a dismissible confirmation snackbar after a record has been saved.
 */
package view.account.home

import view.account.PageViewState

suspend fun showSavedMessage(state: PageViewState) {
    state.snackbarHostState.showSnackbar(
        "记录已保存。你就打吧！",
        actionLabel = null,
        withDismissAction = true
    )
}
