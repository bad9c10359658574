/*
 * Holds fixed composable lambdas for the about page as properties of one object, so each lambda is
 * built once and the same instance is handed over on every recomposition. The back icon takes no
 * receiver, while the three label lambdas take a RowScope receiver, which matches the content slot
 * of Material3 buttons.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_arrow_back
import unnamed.FontLXGWNeoXiHeiScreenFamily

/**
 * Shared composable lambdas used by the about page.
 */
object ComposableSingletonsAboutPageKt {
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_arrow_back),
            contentDescription = "返回",
        )
    }
    /**
     * FontLXGWNeoXiHeiScreenFamily() is called inside the lambda, so the font family is resolved
     * during composition each time the label is drawn, not when the object is first loaded.
     */
    internal val systemPropertiesText: @Composable RowScope.() -> Unit = {
        Text(
            text = "系统属性",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val environmentVariablesText: @Composable RowScope.() -> Unit = {
        Text(
            text = "系统变量",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val closeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "关闭",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
}
