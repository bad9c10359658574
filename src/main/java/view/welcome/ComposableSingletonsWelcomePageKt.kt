/*
 * Holds the welcome page's two action labels and its info icon as lambdas in one object, so each
 * instance is created once and reused on every recomposition. The labels take a RowScope receiver
 * for use as button content, and the icon loads icon_info through painterResource.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_info
import unnamed.FontLXGWNeoXiHeiScreenFamily

/**
 * Shared composable lambdas used by the welcome page.
 */
object ComposableSingletonsWelcomePageKt {
    /**
     * At 24.sp these two labels are larger than the other labels in these objects, which set no
     * fontSize and use the default size.
     */
    internal val enterText: @Composable RowScope.() -> Unit = {
        Text(
            text = "进入",
            fontSize = 24.sp,
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val configText: @Composable RowScope.() -> Unit = {
        Text(
            text = "配置",
            fontSize = 24.sp,
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val aboutIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_info),
            contentDescription = "关于",
        )
    }
}
