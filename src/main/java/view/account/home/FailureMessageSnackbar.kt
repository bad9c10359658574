/*
 * Shows a dismissible snackbar with the exception message, or a fixed fallback text when it has
 * none.
 */
package view.account.home

import view.account.PageViewState

suspend fun showFailureMessage(state: PageViewState, e: Exception) {
    state.snackbarHostState.showSnackbar(
        "记录失败: ${e.message ?: "未知错误"}",
        actionLabel = null,
        withDismissAction = true
    )
}
