/*
 * Shows either a login screen or one account's home screen in a desktop window, and animates
 * between them with shared transitions. The chosen account is the only state that decides which
 * screen appears: the login view sets it through a callback, and the back button clears it. Both
 * screens get the transition scopes so elements can morph across the switch.
 */
package view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.FrameWindowScope
import database.entity.AccountView
import view.account.AccountHome
import view.account.AccountState
import view.login.LoginState
import view.login.LoginView

@Composable
fun FrameWindowScope.App(
    state: AppState,
    onBackToWelcome: () -> Unit = {}
) {
    // Remembered outside the animated content, so login state outlives the login screen and is
    // still there after returning from an account.
    val loginState = remember { LoginState(state, state.databaseOperator) }
    // Null means the login screen; any account means that account's home screen.
    var targetAccount: AccountView? by remember { mutableStateOf(null) }
    SharedTransitionLayout {
        // Each change of targetAccount animates from the old content to the new. The lambda gets
        // the value that belongs to each content, so an exiting screen keeps rendering its own
        // account.
        AnimatedContent(targetAccount) { targetAccountView ->
            if (targetAccountView == null) {
                // Both scopes are passed so the login view can attach shared elements; picking an
                // account sets targetAccount.
                LoginView(loginState, this@SharedTransitionLayout, this@AnimatedContent, { targetAccount = it }, onBackToWelcome)
            } else {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The title grows from 30 to 36 sp while hovered. Its shared bounds are keyed
                    // by the account id and scale the text rather than re-laying it out.
                    CenterAlignedTopAppBar(
                        title = {
                            val hoverState = remember { MutableInteractionSource() }
                            val hovered by hoverState.collectIsHoveredAsState()
                            val textSize by animateFloatAsState(if (hovered) 36f else 30f)
                            Text(
                                targetAccountView.name,
                                Modifier
                                    .sharedBounds(
                                        rememberSharedContentState("title-${targetAccountView.id}"),
                                        this@AnimatedContent,
                                        resizeMode = SharedTransitionScope.ResizeMode.scaleToBounds()
                                    )
                                    .hoverable(hoverState),
                                fontSize = textSize.sp
                            )
                        },
                        navigationIcon = {
                            IconButton({ targetAccount = null }) {
                                Icon(painterResource("drawable/back.svg"), null)
                            }
                        },
                        actions = {}
                    )
                    // Each target value gets its own content, so a new AccountState is made every
                    // time an account is entered.
                    val accountState = remember { AccountState(state, state.databaseOperator, targetAccountView) }
                    AccountHome(accountState)
                }
            }
        }
    }
}
