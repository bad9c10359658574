/*
 * Describes the account view's weapon page as one stateless object: it reports menu-icon support,
 * draws a drawable-resource icon and a text label for the menu, and fills the right-hand pane with
 * the weapon list. Every composable receives the same PageViewState and hands it on without
 * reading it itself.
 */
package view.account.weapon

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_face
import org.jetbrains.compose.resources.painterResource
import view.account.AccountViewPage
import view.account.PageViewState
import view.account.SimpleAccountViewPageSelector

/**
 * 武器面板。
 */
object AccountWeaponPageView: SimpleAccountViewPageSelector {
    override fun isMenuIconSupport(): Boolean = true

    @Composable
    override fun menuIcon(state: PageViewState) {
        // The content description gives screen readers English text, while the visible label stays
        // Chinese.
        Icon(painter = painterResource(Res.drawable.icon_face), contentDescription = "Weapons")
    }

    @Composable
    override fun menuLabel(state: PageViewState) {
        Text("武器库")
    }

    @Composable
    override fun rightView(state: PageViewState) {
        // All right-pane content comes from WeaponList, which receives the unchanged page state.
        WeaponList(state)
    }

    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    ) {
        // Forwards every argument unchanged to the inherited default, so the drawer item behaves
        // exactly like the supertype's.
        super.navigationDrawerItem(state, selected, shape, onSelect)
    }
}
