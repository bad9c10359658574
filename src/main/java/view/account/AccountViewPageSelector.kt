/*
 * Lets a type draw its own drawer entry with a given shape, reporting a page or null through
 * onSelect.
 */
package view.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

interface AccountViewPageSelector {
    
    @Composable
    fun navigationDrawerItem(state: PageViewState, selected: AccountViewPage?, shape: Shape, onSelect: (AccountViewPage?) -> Unit)
}
