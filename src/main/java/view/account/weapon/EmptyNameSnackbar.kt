/*
 * Suspends while showing a dismissible snackbar on the page's host state.
 */
package view.account.weapon

import view.account.PageViewState

internal suspend inline fun showEmptyNameSnackbar(state: PageViewState) = state.snackbarHostState.showSnackbar(
    message = "武器名不可为空",
    withDismissAction = true
)
