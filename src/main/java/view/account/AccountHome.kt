/*
 * Builds the account screen from a permanent navigation drawer and a main content area. The drawer
 * sheet shows the pages in pageViews and reports which one the user selects. The main area
 * crossfades to the selected page's right-hand view. One remembered holder keeps the selected
 * page; the drawer's callback writes it and the Crossfade reads it. That holder is bundled with
 * the snackbar host, the drawer state and the account state into one PageViewState, which every
 * page receives.
 */
package view.account

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import view.account.home.AccountHomeView
import view.account.record.AccountBonusRecordView
import view.account.stats.StatsPageView
import view.account.weapon.AccountWeaponPageView

/**
 * The list handed to the drawer's AccountDetailView; each entry is an AccountViewPageSelector.
 */
val pageViews: List<AccountViewPageSelector> = listOf(
    AccountHomeView,
    AccountWeaponPageView,
    AccountBonusRecordView,
    StatsPageView,
)

@Composable
fun AccountHome(state: AccountState) {
    val snackbarHostState = remember { SnackbarHostState() }

    // Starts as null, so no page content is drawn until the drawer callback sets a page.
    val pageViewState = remember { mutableStateOf<AccountViewPage?>(null) }
    val drawerState = rememberDrawerState(
        initialValue = DrawerValue.Closed,
    )
    // Created once and shared by the drawer and by every page, so all of them use the same
    // snackbar host and selection holder.
    val pageState = remember { PageViewState(state, snackbarHostState, drawerState, pageViewState) }

    PermanentNavigationDrawer(
        drawerContent = {
            PermanentDrawerSheet {
                val selectedPage = pageViewState.value

                // The lambda writes the chosen page back into pageViewState, and that same write
                // switches the Crossfade's target.
                AccountDetailView(pageState, pageViews, selectedPage) { pageViewState.value = it }
            }
        },
    ) {
        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { paddingValues ->

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                Crossfade(targetState = pageViewState.value) { currentPage ->
                    // Fades between pages; nothing is shown until a page is selected
                    if (currentPage != null) {
                        Box(
                            modifier = Modifier
                                .animateContentSize()
                                .fillMaxSize()
                                .padding(20.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The page draws its own content from the shared PageViewState.
                            currentPage.rightView(pageState)
                        }
                    }
                }

            }
        }
    }
}
