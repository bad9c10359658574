/*
 * Shows a two-button alert dialog for confirming a delete, with the caller's title and message in
 * the app font. The caller owns both the dialog's visibility and the deleting flag. The dialog
 * only reports confirm or dismiss.
 */
package view.account.weapon

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.common.StopBonusTextButton

/**
 * 删除前的确认对话框。While deleting is true both buttons are disabled, so a delete is not
 * started twice.
 */
@Composable
internal fun DeleteConfirmDialog(
    title: String,
    text: String,
    deleting: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismissRequest does not check deleting, so a click outside the dialog still calls
    // onDismiss while a delete runs.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            StopBonusTextButton(onClick = onConfirm, enabled = !deleting) {
                Text("删除", fontFamily = FontLXGWNeoXiHeiScreenFamily())
            }
        },
        dismissButton = {
            StopBonusTextButton(onClick = onDismiss, enabled = !deleting) {
                Text("取消", fontFamily = FontLXGWNeoXiHeiScreenFamily())
            }
        },
        title = {
            Text(title, fontFamily = FontLXGWNeoXiHeiScreenFamily())
        },
        text = {
            Text(text, fontFamily = FontLXGWNeoXiHeiScreenFamily())
        },
    )
}
