/*
 * Keeps fixed pieces of the account home UI, mostly labels plus one icon, as composable lambdas
 * stored in one object. Because each is a val, one lambda instance is built once and reused rather
 * than recreated on every recomposition. Most texts call FontLXGWNeoXiHeiScreenFamily(), but the
 * remark, weapon and no-weapon texts use the theme's default font. The RowScope-receiver lambdas
 * can only be passed to slots that supply a RowScope, such as Material3 button content.
 */
package view.account.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_clear
import org.jetbrains.compose.resources.painterResource
import unnamed.FontLXGWNeoXiHeiScreenFamily

/**
 * Shared composable lambda instances used by AccountHomeView.
 */
object ComposableSingletonsAccountHomeViewKt {

    /**
     * The font family is resolved inside the composable body on each composition, not once when
     * the object is created.
     */
    internal val didItText: @Composable () -> Unit = { Text(text = "我打了\uD83D\uDE22",fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    /**
     * The Column stacks the label above a second line tinted with the theme's error color, so the
     * disabled state reads as part of the same item.
     */
    internal val startNowUnavailableText: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "现在开打\uD83D\uDE21",fontFamily = FontLXGWNeoXiHeiScreenFamily())
            Text("(暂不可用)", color = MaterialTheme.colorScheme.error,fontFamily = FontLXGWNeoXiHeiScreenFamily())
        }
    }

    /**
     * This matches the text of the end picker's confirm label but is a separate instance, so
     * either can change without affecting the other.
     */
    internal val startConfirmText: @Composable RowScope.() -> Unit = { Text(text = "就是这时\uD83D\uDE21",fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    internal val startNowText: @Composable RowScope.() -> Unit = { Text(text = "现在⏱",fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    /**
     * The padding leaves the bottom at zero and the end narrower than the start (24.dp start
     * versus 12.dp end), leaving 16.dp above the text.
     */
    internal val startDatePickerTitle: @Composable () -> Unit = {
        Text(text = "什么时候开始打的\uD83D\uDE21", modifier = Modifier.padding(PaddingValues(start = 24.dp, top = 16.dp, end = 12.dp)), fontFamily = FontLXGWNeoXiHeiScreenFamily())
    }

    /**
     * At 50.sp this is far larger than the dialog title with the same wording, so it can act as
     * the main tap target.
     */
    internal val startPickerButtonText: @Composable RowScope.() -> Unit = { Text(text = "什么时候开始打的\uD83D\uDE21\uD83D\uDE21", fontSize = 50.sp, fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    internal val endConfirmText: @Composable RowScope.() -> Unit = { Text(text = "就是这时\uD83D\uDE21",fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    internal val endNowText: @Composable RowScope.() -> Unit = { Text(text = "现在⏱",fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    /**
     * This uses the same padding values as startDatePickerTitle, so both picker titles line up
     * identically.
     */
    internal val endDatePickerTitle: @Composable () -> Unit = { Text(text = "什么时候打完的\uD83D\uDE21", modifier = Modifier.padding(PaddingValues(start = 24.dp, top = 16.dp, end = 12.dp)), fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    internal val endPickerButtonText: @Composable RowScope.() -> Unit = { Text(text = "什么时候打完的\uD83D\uDE21\uD83D\uDE21", fontSize = 50.sp, fontFamily = FontLXGWNeoXiHeiScreenFamily()) }

    /**
     * The label and the placeholder below show the same text but stay separate instances, so
     * either can change alone.
     */
    internal val remarkLabel: @Composable () -> Unit = { Text(text = "备注") }

    internal val remarkPlaceholder: @Composable () -> Unit = { Text(text = "备注") }

    internal val weaponLabel: @Composable () -> Unit = { Text(text = "用的什么武器\uD83D\uDE21") }

    internal val weaponPlaceholder: @Composable () -> Unit = { Text(text = "选择武器") }

    internal val noWeaponText: @Composable () -> Unit = { Text(text = "无") }

    /**
     * contentDescription gives screen readers a label, since the icon has no visible text.
     */
    internal val clearIcon: @Composable () -> Unit = { Icon(painterResource(Res.drawable.icon_clear), contentDescription = "Clear icon") }

    /**
     * Unlike the other entries, this takes its text as a parameter, so one instance renders
     * whatever string the caller passes at 35.sp.
     */
    internal val scoreEmojiText: @Composable (String) -> Unit = { text: String ->
        Text(text = text, fontSize = 35.sp,fontFamily = FontLXGWNeoXiHeiScreenFamily())
    }
}
