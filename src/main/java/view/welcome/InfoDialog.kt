/*
 * Shows a modal dialog with the app's version and a clickable source-repository address. The
 * caller controls whether it is shown, and onDismiss hides it: both the dismiss request and the
 * confirm button call it.
 */
package view.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.common.StopBonusTextButton

/**
 * 软件信息的展示
 *
 */
@Composable
fun InfoDialog(
    onDismiss: () -> Unit
) {
    // Read once during composition so the click lambda below can open the address without touching
    // composition locals at click time.
    val uriHandler = LocalUriHandler.current
    // Held in one value so the displayed text and the opened address always match.
    val uriString = "https://repo.example/sample-user/StopBonus"
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            StopBonusTextButton(onDismiss, text = ComposableSingletonsInfoDialogKt.confirmText)
        },
        title = ComposableSingletonsInfoDialogKt.title,
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each row pairs a fixed label with its value, top-aligned so that a value which
                // wraps stays level with its label.
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    Text("版本: ", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                    Text("v1.0.24", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                }
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    Text("开源地址: ", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                    // The primary colour and underline set this text apart as the only clickable
                    // element in the dialog body.
                    Text(
                        uriString,
                        modifier = Modifier.clickable {
                            // Passes the address to the platform URI handler, and the dialog stays
                            // open because onDismiss is not called here.
                            uriHandler.openUri(uriString)
                        },
                        color = MaterialTheme.colorScheme.primary,
                        textDecoration = TextDecoration.Underline,
                        fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                    )
                }
            }
        }
    )
}
