/*
 * Holds the info dialog's fixed composables as reusable lambdas: a RowScope button label and a
 * receiver-less title.
 */
package view.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.FontLXGWNeoXiHeiScreenFamily

/**
 * Shared composable lambdas used by the info dialog.
 */
object ComposableSingletonsInfoDialogKt {
    internal val confirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = "确定",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
    /**
     * The title needs no RowScope receiver, so it fits a plain slot such as a dialog title.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = "关于 StopBonus",
            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
        )
    }
}
