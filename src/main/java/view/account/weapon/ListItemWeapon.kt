/*
 * Renders one weapon as a list row with a trash button and the same two-step delete that record
 * rows use. The button opens DeleteConfirmDialog. Confirming sets the deleting flag and launches
 * the delete on the scope the list passes in.
 */
package view.account.weapon

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import database.entity.WeaponView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_delete
import org.jetbrains.compose.resources.painterResource
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.account.PageViewState

/**
 * 一件武器：名字和删除按钮。删除前先确认，确认后 deleteWeaponAndNotify 删除它并通知 onDelete。
 */
@Composable
fun ListItemWeapon(
    state: PageViewState,
    scope: CoroutineScope,
    weapon: WeaponView,
    onDelete: (WeaponView) -> Unit,
) {
    // Both flags are cleared by deleteWeaponAndNotify when it finishes, whether or not it failed.
    val deleteConfirm = remember { mutableStateOf(false) }
    // Disables the trash button and both dialog buttons, so the same weapon's delete is not
    // started twice.
    val onDeleting = remember { mutableStateOf(false) }

    ListItem(
        headlineContent = {
            Text(weapon.name, fontFamily = FontLXGWNeoXiHeiScreenFamily())
        },
        trailingContent = {
            IconButton(onClick = { deleteConfirm.value = true }, enabled = !onDeleting.value) {
                Icon(painter = painterResource(Res.drawable.icon_delete), contentDescription = "Delete")
            }
        },
    )

    // Composed only while confirmation is pending. Dismissing clears the flag and hides the
    // dialog.
    if (deleteConfirm.value) {
        DeleteConfirmDialog(
            title = "删除武器",
            text = "确定删除「${weapon.name}」？",
            deleting = onDeleting.value,
            onConfirm = {
                onDeleting.value = true
                scope.launch {
                    // Runs on the list's scope, so the delete keeps going even if this row leaves
                    // composition once the weapon is removed.
                    deleteWeaponAndNotify(weapon, state, scope, onDelete, deleteConfirm, onDeleting)
                }
            },
            onDismiss = { deleteConfirm.value = false },
        )
    }
}
