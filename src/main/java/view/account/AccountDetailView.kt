/*
 * Lays out the account screen's navigation drawer as a padded column with even spacing. Each
 * selector in pages draws its own entry, compares it with selected and reports a click through
 * onSelect.
 */
package view.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The drawer: one entry for each page, in the order given.
 */
@Composable
fun AccountDetailView(
    state: PageViewState,
    pages: List<AccountViewPageSelector>,
    selected: AccountViewPage?,
    onSelect: (AccountViewPage?) -> Unit,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        pages.forEach { it.navigationDrawerItem(state, selected, onSelect) }
    }
}
