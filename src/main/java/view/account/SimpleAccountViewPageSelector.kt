/*
 * Lets one object be both a page and its drawer entry. The entry is a NavigationDrawerItem
 * labelled by menuLabel, with menuIcon only when supported. It is highlighted when the selected
 * page equals this object, and clicking it selects the object itself.
 */
package view.account

import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * A page that is its own drawer entry: selecting the entry shows this page.
 */
interface SimpleAccountViewPageSelector : AccountViewPageSelector, AccountViewPage {
    /**
     * Whether the entry shows [menuIcon].
     */
    fun isMenuIconSupport(): Boolean = false

    /**
     * Empty by default and drawn only when isMenuIconSupport returns true.
     */
    @Composable
    fun menuIcon(state: PageViewState) {
    }

    @Composable
    fun menuLabel(state: PageViewState)

    /**
     * Selection uses ==, so for object implementations the entry is highlighted exactly when this
     * object is the selected page.
     */
    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    ) {
        NavigationDrawerItem(
            label = { menuLabel(state) },
            selected = this == selected,
            onClick = { onSelect(this) },
            icon = if (isMenuIconSupport()) {
                { menuIcon(state) }
            } else null,
            shape = shape,
        )
    }
}
