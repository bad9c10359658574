/*
 * Keeps the config page's fixed labels and icons as lambdas in one object so the same instances
 * are reused across recompositions. The lambdas with a RowScope receiver render button labels in
 * the FontLXGWNeoXiHeiScreenFamily font. The ones without a receiver fill plain slots: a failure
 * title, the labels for three storage directories and a timezone, and the icons that go with the
 * directories.
 */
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
object ComposableSingletonsConfigPageKt {
    /**
     * The same label is defined again in ComposableSingletonsInfoDialogKt; the two lambdas are
     * separate instances, so changing one leaves the other as it is.
     */
    internal val confirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = "确定",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    /**
     * This lambda has no RowScope receiver, so it fits a plain slot such as a dialog title rather
     * than button content.
     */
    internal val openDirFailedTitle: @Composable () -> Unit = {
        Text(
            text = "打开目录失败",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_arrow_back),
            contentDescription = "返回",
        )
    }
    /**
     * The directory and timezone labels set no fontFamily, so they take their font from the
     * surrounding text style instead of FontLXGWNeoXiHeiScreenFamily.
     */
    internal val configDirLabel: @Composable () -> Unit = {
        Text(
            text = "配置存储目录",
        )
    }
    /**
     * All three open-directory icons draw the same icon_home drawable; only their
     * contentDescription tells them apart for accessibility services.
     */
    internal val openConfigDirIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "打开配置目录",
        )
    }
    internal val dataDirLabel: @Composable () -> Unit = {
        Text(
            text = "数据存储目录",
        )
    }
    internal val openDataDirIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "打开数据目录",
        )
    }
    internal val logDirLabel: @Composable () -> Unit = {
        Text(
            text = "日志存储目录",
        )
    }
    internal val openLogDirIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.icon_home),
            contentDescription = "打开日志目录",
        )
    }
    internal val timezoneLabel: @Composable () -> Unit = {
        Text(
            text = "时区",
        )
    }
    /**
     * Both of these labels keep the RowScope receiver so they can be passed directly as button
     * content.
     */
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    internal val saveText: @Composable RowScope.() -> Unit = {
        Text(
            text = "保存",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
}
