/*
 * A settings screen that shows three folder paths (app data, database store, logs) and a timezone
 * picker. Each path is read-only text with a button that opens the folder in the system file
 * manager. If opening fails, the error is stored in `openDirError` and shown in an alert dialog
 * until the user dismisses it. The timezone choice lives only in local state until the confirm
 * button passes it to `configState.updateTimezone` and then calls `onBack`. Cancel leaves without
 * writing anything.
 */
package view.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import config.AppConfig
import config.ConfigManager
import config.LocalAppConfig
import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.folder
import org.jetbrains.compose.resources.painterResource
import unnamed.FontLXGWNeoXiHeiScreenFamily
import unnamed.storeAppPath
import view.common.StopBonusFilledTonalButton
import view.common.StopBonusTextButton
import java.awt.Desktop
import java.nio.file.Path
import java.nio.file.Paths

@Composable
internal fun ConfigPage(onBack: () -> Unit) {
    // The shared config holder comes from the composition local, so this screen changes the same
    // config that the rest of the UI reads.
    val configState = LocalAppConfig.current

    // 时区选择器状态
    var expanded by remember { mutableStateOf(false) }
    // `remember` has no keys, so the current config timezone is copied only once, when the page
    // enters composition. Later edits stay local and do not follow outside changes to the config.
    var selectedTimezone by remember { mutableStateOf(configState.config.timezone) }

    // Each path is computed once per page visit and reused on every recomposition.
    val dataDir = remember { ConfigManager.appDataDir() }
    val storeDir = remember { storeAppPath().toAbsolutePath() }
    // The relative `.logs` path is resolved against the process working directory, so the absolute
    // path shown depends on where the app was launched.
    val logDir = remember { Paths.get(".logs").toAbsolutePath() }

    // A non-null value is the message the error dialog shows. Null means no dialog.
    var openDirError by remember { mutableStateOf<String?>(null) }

    // Any exception from these steps is caught, including the `IllegalStateException` that
    // `error()` throws. The message becomes the path plus a second line with the exception
    // message, or its `toString()` when the message is null. For example, an unsupported desktop
    // gives "<dir>" followed by the unsupported-system text.
    fun openDirOrShowError(dir: Path) {
        runCatching {
            // The folder and any missing parents are created first, so a folder that was never
            // written yet can still be opened.
            dir.toFile().mkdirs()
            // Support is checked at two levels. First the `Desktop` API must exist at all, and
            // then the OPEN action must be supported. Calling `getDesktop` or `open` without these
            // checks would throw a less readable exception.
            if (!Desktop.isDesktopSupported()) error("当前系统不支持打开目录。")
            val desktop = Desktop.getDesktop()
            if (!desktop.isSupported(Desktop.Action.OPEN)) error("当前系统不支持打开目录。")
            desktop.open(dir.toFile())
        }.onFailure { e ->
            openDirError = "$dir\n${e.message ?: e.toString()}".trim()
        }
    }

    // A local copy is needed because `openDirError` is a delegated property, which cannot be
    // smart-cast to a non-null `String` for `Text` below.
    val currentOpenDirError = openDirError
    if (currentOpenDirError != null) {
        // Both dismissing and confirming set the state back to null, which removes the dialog on
        // the next recomposition.
        AlertDialog(
            onDismissRequest = { openDirError = null },
            confirmButton = {
                StopBonusTextButton(
                    onClick = { openDirError = null },
                    text = { Text("确认", fontFamily = FontLXGWNeoXiHeiScreenFamily()) }
                )
            },
            title = { Text("打开目录失败", fontFamily = FontLXGWNeoXiHeiScreenFamily()) },
            text = { Text(currentOpenDirError, fontFamily = FontLXGWNeoXiHeiScreenFamily()) },
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Going back discards any timezone picked here, the same as the cancel button.
            IconButton(onClick = onBack) {
                Icon(imageVector = AppIcon.ArrowBack, contentDescription = "返回")
            }

            Spacer(Modifier.width(8.dp))

            Text(
                text = "配置",
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                fontSize = 20.sp,
            )
        }

        HorizontalDivider()

        Spacer(modifier = Modifier.height(48.dp))

        // The form is capped at 400dp wide, so it stays a narrow column centred by the outer
        // column on wide windows.
        Column(
            modifier = Modifier
                .widthIn(max = 400.dp)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The field is read-only and its change handler ignores input, so it only displays the
            // path. The folder button is the only action.
            OutlinedTextField(
                value = dataDir.toString(),
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                label = { Text("数据目录") },
                trailingIcon = {
                    IconButton(onClick = { openDirOrShowError(dataDir) }) {
                        Icon(
                            painter = painterResource(Res.drawable.folder),
                            contentDescription = "打开数据目录",
                        )
                    }
                },
                singleLine = true,
            )

            // Same pattern as the data folder, for the path from `storeAppPath`.
            OutlinedTextField(
                value = storeDir.toString(),
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                label = { Text("数据库目录") },
                trailingIcon = {
                    IconButton(onClick = { openDirOrShowError(storeDir) }) {
                        Icon(
                            painter = painterResource(Res.drawable.folder),
                            contentDescription = "打开数据库目录",
                        )
                    }
                },
                singleLine = true,
            )

            // Same pattern, for the log folder resolved from the working directory.
            OutlinedTextField(
                value = logDir.toString(),
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                label = { Text("日志目录") },
                trailingIcon = {
                    IconButton(onClick = { openDirOrShowError(logDir) }) {
                        Icon(
                            painter = painterResource(Res.drawable.folder),
                            contentDescription = "打开日志目录",
                        )
                    }
                },
                singleLine = true,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The box flips `expanded` when the anchored field is clicked. The menu below
                // reads the same flag.
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = { expanded = it }
                ) {
                    // The label is looked up from the selected id on every recomposition, so
                    // picking an entry updates the text right away.
                    val timezoneDisplayName = AppConfig.getTimezoneDisplayName(selectedTimezone)

                    // The `PrimaryNotEditable` anchor makes a click on the field open the menu,
                    // and no typing is possible.
                    OutlinedTextField(
                        value = timezoneDisplayName,
                        onValueChange = { },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(
                                type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                            ),
                        readOnly = true,
                        label = { Text("时区") },
                        trailingIcon = {
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                        },
                        singleLine = true,
                    )

                    // A click outside the menu only closes it. The current selection stays
                    // unchanged.
                    ExposedDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Each entry stores its id, not its display name, and closes the menu. The
                        // config is not touched until confirm.
                        AppConfig.AVAILABLE_TIMEZONES.forEach { timezone ->
                            DropdownMenuItem(
                                text = { Text(timezone.displayName, fontFamily = FontLXGWNeoXiHeiScreenFamily()) },
                                onClick = {
                                    selectedTimezone = timezone.id
                                    expanded = false
                                }
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Confirm writes the timezone before calling `onBack`, so the update is already
            // applied when the page is left.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 取消按钮
                StopBonusTextButton(
                    onClick = onBack,
                    text = { Text("取消", fontFamily = FontLXGWNeoXiHeiScreenFamily()) }
                )

                Spacer(modifier = Modifier.width(8.dp))

                // 确认按钮
                StopBonusFilledTonalButton(
                    onClick = {
                        configState.updateTimezone(selectedTimezone)
                        onBack()
                    },
                    text = { Text("确认", fontFamily = FontLXGWNeoXiHeiScreenFamily()) }
                )
            }
        }
    }
}
