package view.account.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextOverflow
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home
import org.jetbrains.compose.resources.painterResource
import view.account.AccountViewPage
import view.account.AccountViewPageSelector
import view.account.PageViewState

object AccountHomeView : AccountViewPageSelector {

    @Composable
    override fun navigationDrawerItem(
        state: PageViewState,
        selected: AccountViewPage?,
        shape: Shape,
        onSelect: (AccountViewPage?) -> Unit,
    ) {
        // The first entry is limited to half the row's width, and SpaceBetween pushes the
        // placeholder entry to the far edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Clicking the entry while it is already selected passes null, so the same click
            // toggles the home page off and back on.
            NavigationDrawerItem(
                label = {
                    Text(
                        "Main",
                        modifier = Modifier,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                selected = AccountHomePage == selected,
                onClick = {
                    onSelect(if (AccountHomePage == selected) null else AccountHomePage)
                },
                modifier = Modifier.fillMaxWidth(0.5f),
                icon = {
                    menuIcon(state)
                },
                shape = shape,
            )

            // Disabled placeholder entry: never selected, ignores clicks and hover
            NavigationDrawerItem(
                label = {
                    Text(
                        "Main B",
                        modifier = Modifier,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                selected = false,
                onClick = {

                },
                modifier = Modifier.clickable(enabled = false) {

                }.hoverable(interactionSource = remember { MutableInteractionSource() }, false),
                icon = {
                    menuIcon(state)
                },
                shape = shape
            )
        }

    }

    /**
     * Both entries draw this same home icon.
     */
    @Composable
    private fun menuIcon(state: PageViewState) {
        Icon(
            painterResource(Res.drawable.icon_home),
            contentDescription = "Home icon",

            )
    }

    /**
     * Private, so only this selector can produce this page value. Being a data object, it compares
     * equal only to itself, which is what the selected checks rely on.
     */
    private data object AccountHomePage : AccountViewPage {
        @Composable
        override fun rightView(state: PageViewState) {
            // This is the content shown to the right once the home page is selected.
            AccountHome(state)
        }
    }
}
