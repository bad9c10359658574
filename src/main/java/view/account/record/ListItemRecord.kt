/*
 * Renders one bonus record as a list row and runs a two-step delete. The trash button opens a
 * confirmation dialog, and confirming sets the deleting flag and launches the delete on the scope
 * the caller passes in. While that flag is set, the trash button and both dialog buttons are
 * disabled. Start and end times are converted to local time in the zone read from LocalAppConfig
 * and formatted to the minute.
 */
package view.account.record

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import common.DateTimeFormatters
import config.LocalAppConfig
import database.entity.BonusRecordView
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_delete
import org.jetbrains.compose.resources.painterResource
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.account.PageViewState
import view.account.weapon.DeleteConfirmDialog

/**
 * 一条奖励记录：起止时间、时长、分数、备注和武器。删除前先确认，确认后 deleteBonusRecord 删除它并通知
 * onDelete。
 */
@Composable
fun ListItemRecord(
    state: PageViewState,
    scope: CoroutineScope,
    record: BonusRecordView,
    onDelete: (BonusRecordView) -> Unit,
) {
    // Both flags are cleared by deleteBonusRecord when it finishes, whether or not it failed.
    val deleteConfirm = remember { mutableStateOf(false) }
    val onDeleting = remember { mutableStateOf(false) }
    // Times are shown in the configured zone.
    val zoneId = LocalAppConfig.current.zoneId
    // For example, an instant at 00:30 UTC shows as 08:30 when the configured zone is
    // Asia/Shanghai.
    val start = DateTimeFormatters.formatDateTime(LocalDateTime.ofInstant(record.startTime, zoneId))
    val end = DateTimeFormatters.formatDateTime(LocalDateTime.ofInstant(record.endTime, zoneId))

    ListItem(
        headlineContent = {
            Text("$start ~ $end", fontFamily = FontLXGWNeoXiHeiScreenFamily())
        },
        supportingContent = {
            Column {
                // toMinutes truncates, so 90 seconds shows as 1 and anything under a minute shows
                // as 0.
                Text("时长: ${record.duration.toMinutes()} 分钟", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                Text("分数: ${record.score}", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                Text("备注: ${record.remark}", fontFamily = FontLXGWNeoXiHeiScreenFamily())
                // An empty weapon list leaves nothing after the label.
                Text("武器: ${record.weapons.joinToString("、")}", fontFamily = FontLXGWNeoXiHeiScreenFamily())
            }
        },
        trailingContent = {
            IconButton(onClick = { deleteConfirm.value = true }, enabled = !onDeleting.value) {
                Icon(painter = painterResource(Res.drawable.icon_delete), contentDescription = "Delete")
            }
        },
    )

    // The dialog is composed only while confirmation is pending. Dismissing clears the flag, which
    // removes the dialog.
    if (deleteConfirm.value) {
        DeleteConfirmDialog(
            title = "删除记录",
            text = "确定删除 $start ~ $end 的记录？",
            deleting = onDeleting.value,
            onConfirm = {
                onDeleting.value = true
                scope.launch {
                    // Runs on the caller's scope, not the dialog's, so the delete keeps going
                    // after the dialog leaves composition.
                    deleteBonusRecord(state, scope, onDelete, record, deleteConfirm, onDeleting)
                }
            },
            onDismiss = { deleteConfirm.value = false },
        )
    }
}
