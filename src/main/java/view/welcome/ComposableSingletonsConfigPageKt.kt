package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_arrow_back
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_home
import unnamed.FontLXGWNeoXiHeiScreenFamily

/**
 * Shared composable lambdas used by the config page.
 */
object `ComposableSingletons$ConfigPageKt` {
    /**
     * RowScope receivers match button content slots, while the plain lambdas below fit title, text
     * or icon slots.
     */
    internal val `lambda$439800774`: @Composable RowScope.() -> Unit = {
        Text(
            text = "确定",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val `lambda$230918791`: @Composable () -> Unit = {
        Text(
            text = "打开目录失败",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val `lambda$1023814577`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_arrow_back),
            contentDescription = "返回",
        )
    }
    /**
     * No fontFamily is set here, so this label falls back to the surrounding text style instead of
     * the custom family.
     */
    internal val `lambda$_1624669889`: @Composable () -> Unit = {
        Text(
            text = "配置存储目录",
        )
    }
    /**
     * The same home icon is used for all three directory entries. Only the content description
     * tells them apart for accessibility.
     */
    internal val `lambda$428874942`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "打开配置目录",
        )
    }
    internal val `lambda$1835363702`: @Composable () -> Unit = {
        Text(
            text = "数据存储目录",
        )
    }
    internal val `lambda$_393009867`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "打开数据目录",
        )
    }
    internal val `lambda$12176439`: @Composable () -> Unit = {
        Text(
            text = "日志存储目录",
        )
    }
    internal val `lambda$2078770166`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "打开日志目录",
        )
    }
    internal val `lambda$1306610891`: @Composable () -> Unit = {
        Text(
            text = "时区",
        )
    }
    /**
     * Cancel and save are separate lambdas, so each button slot keeps its own stable instance
     * across recompositions.
     */
    internal val `lambda$1861412172`: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val `lambda$1814403797`: @Composable RowScope.() -> Unit = {
        Text(
            text = "保存",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
}
