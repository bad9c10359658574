package view.account

import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

class PageViewState(val accountState: AccountState,
                    val snackbarHostState: SnackbarHostState,
                    val drawerState: DrawerState,
                    selectedPageState: MutableState<AccountViewPage?>) {
    /**
     * Reads and writes go through selectedPageState, so Compose readers of it recompose on
     * change.
     */
    var selectedPage by selectedPageState
}
