/*
 * Hosts the start of the window: a home screen with a logo and two buttons, plus the config and
 * about pages. One remembered screen value switches between them under a crossfade. A second
 * remembered flag replaces all of it with App once enter is clicked, and App's back callback
 * clears the flag to return here. Entry only happens from the home screen, so screen is still HOME
 * when App is left.
 */
package view.welcome

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.FrameWindowScope
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.logo_dark
import org.jetbrains.compose.resources.painterResource
import view.App
import view.AppState
import view.common.StopBonusButton
import view.common.StopBonusFilledTonalButton

object AppIcon {
    /**
     * A getter, so the vector is looked up on each read rather than stored. AutoMirrored flips the
     * arrow in right-to-left layouts, and ConfigPage uses it for its back button.
     */
    val ArrowBack: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
}

/**
 * The first page: 进入 opens the accounts, 配置 the config page and the 关于 icon the about page;
 * each comes back here.
 */
@Composable
fun FrameWindowScope.WelcomePage(state: AppState) {
    // Both values are remembered before the early return, so they keep their state while App is
    // shown.
    var entered by remember { mutableStateOf(false) }
    var screen by remember { mutableStateOf(WelcomeScreen.HOME) }
    // The early return skips the Crossfade entirely, so the welcome screens leave the composition
    // while App is up.
    if (entered) {
        App(state, onBackToWelcome = { entered = false })
        return
    }
    // The crossfade is keyed on the screen value, so each change fades the old page out and the
    // new one in.
    Crossfade(screen) { current ->
        when (current) {
            WelcomeScreen.HOME -> Box(Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(painterResource(Res.drawable.logo_dark), null, Modifier.size(128.dp))
                    // This only sets the flag. The next recomposition then takes the early-return
                    // branch above.
                    StopBonusButton(
                        onClick = { entered = true },
                        content = ComposableSingletonsWelcomePageKt.enterText,
                    )
                    StopBonusFilledTonalButton(
                        onClick = { screen = WelcomeScreen.CONFIG },
                        text = ComposableSingletonsWelcomePageKt.configText,
                    )
                }
                // The button sits in the Box rather than the centred Column, so it is placed at
                // the top-end corner.
                IconButton(
                    onClick = { screen = WelcomeScreen.ABOUT },
                    modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
                    content = ComposableSingletonsWelcomePageKt.aboutIcon,
                )
            }

            // Both pages return by setting screen back to HOME.
            WelcomeScreen.CONFIG -> ConfigPage(onBack = { screen = WelcomeScreen.HOME })
            WelcomeScreen.ABOUT -> AboutPage(onBack = { screen = WelcomeScreen.HOME })
        }
    }
}
