/*
 * Renders an about screen with the app name, a fixed version label, a snapshot of JVM, operating
 * system and heap figures, two buttons that open scrollable dialogs of system properties and
 * environment variables, and two tappable links handed to the platform URI handler. Runtime facts
 * are read once, when the page first composes, and kept with remember, so the memory line does not
 * refresh while the page stays open. The two Boolean flags are the only state shared between the
 * buttons and the dialogs: a button sets its flag, the matching KeyValueDialog is composed while
 * it is true, and dismissing clears it. formatBytes turns raw byte counts into the memory text.
 */
package view.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.FontLXGWNeoXiHeiScreenFamily
import view.common.StopBonusFilledTonalButton
import view.common.StopBonusTextButton

/**
 * 关于页
 *
 * 记录项目基本信息、版本、项目地址，以及运行环境相关信息
 * （会在运行时通过 [System] 等 API 获取）。
 */
@Composable
fun AboutPage(onBack: () -> Unit) {
    // The handler is read here during composition because the click lambdas below run outside
    // composition and cannot read the composition local themselves.
    val uriHandler = LocalUriHandler.current
    // Each flag survives recomposition through remember; it is true while its dialog should be
    // shown and is reset only by that dialog's onDismiss.
    var showSysProps by remember { mutableStateOf(false) }
    var showEnvVars by remember { mutableStateOf(false) }

    // Computed once per entry into composition, so the figures reflect the moment the page
    // appeared; leaving and reopening the page is what re-reads them.
    val runtimeInfo = remember {
        val runtime = Runtime.getRuntime()
        val total = runtime.totalMemory()
        val free = runtime.freeMemory()
        val max = runtime.maxMemory()
        // Used heap is what the JVM has currently reserved minus what is still free inside it,
        // e.g. 256 MiB total with 100 MiB free gives 156 MiB used; max is the ceiling the heap may
        // grow to.
        val used = total - free

        // Each pair is a label and its display text, and the rows below are rendered in this list
        // order.
        listOf(
            "Java" to buildString {
                // A missing property becomes empty text; the vendor is appended in parentheses
                // only when it is non-blank, and a wholly blank result is replaced by a dash
                // through ifBlank.
                append(System.getProperty("java.version") ?: "")
                val vendor = System.getProperty("java.vendor").orEmpty()
                if (vendor.isNotBlank()) append(" ($vendor)")
            }.ifBlank { "-" },
            "JVM" to buildString {
                append(System.getProperty("java.vm.name") ?: "")
                val vmVersion = System.getProperty("java.vm.version").orEmpty()
                if (vmVersion.isNotBlank()) append(" $vmVersion")
            }.ifBlank { "-" },
            "系统" to buildString {
                // Name, version and architecture are joined as e.g. "Linux 6.1 (amd64)"; any blank
                // part is skipped, so the text never shows a stray space or empty parentheses.
                append(System.getProperty("os.name") ?: "")
                val osVersion = System.getProperty("os.version").orEmpty()
                if (osVersion.isNotBlank()) append(" $osVersion")
                val arch = System.getProperty("os.arch").orEmpty()
                if (arch.isNotBlank()) append(" ($arch)")
            }.ifBlank { "-" },
            "内存" to "已用 ${formatBytes(used)} / 已分配 ${formatBytes(total)}（上限 ${formatBytes(max)}）"
        )
    }

    // The outer column fills the screen and centres its children horizontally, which keeps the
    // width-capped info column below in the middle of wide windows.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 顶部栏：返回 + 标题
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onBack is passed straight through; the page itself changes no navigation state.
            IconButton(onClick = onBack, content = ComposableSingletonsAboutPageKt.backIcon)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "关于",
                fontSize = 20.sp,
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
            )
        }

        HorizontalDivider()

        Spacer(modifier = Modifier.height(48.dp))

        // Width is capped at 400 dp so label/value rows stay compact on wide screens; the 20 dp
        // spacedBy sets the gap between every section, including each runtime row.
        Column(
            modifier = Modifier
                .widthIn(max = 400.dp)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "StopBonus",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 28.sp,
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
            )

            // 版本
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "版本",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The version is a literal in this file rather than read at runtime, so it changes
                // only when this text is edited.
                Text(
                    text = "v1.0.24",
                    fontSize = 14.sp,
                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                )
            }

            // 运行环境
            runtimeInfo.forEach { (label, value) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Labels use the muted onSurfaceVariant colour and values the default colour,
                    // the same pairing as the version row.
                    Text(
                        text = label,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp,
                        fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = value,
                        fontSize = 14.sp,
                        fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                    )
                }
            }

            // 系统属性 / 环境变量查看按钮
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The buttons only flip the flags; the dialogs themselves are composed after the
                // main column, at the end of this function.
                StopBonusFilledTonalButton(onClick = { showSysProps = true }, text = ComposableSingletonsAboutPageKt.systemPropertiesText)
                StopBonusFilledTonalButton(onClick = { showEnvVars = true }, text = ComposableSingletonsAboutPageKt.environmentVariablesText)
            }

            // 项目地址
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "项目地址",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The same address is both displayed and opened on click, so the two literals must
                // be changed together.
                Text(
                    text = "https://project.example/StopBonus",
                    modifier = Modifier.clickable { uriHandler.openUri("https://project.example/StopBonus") },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                    textDecoration = TextDecoration.Underline,
                )
            }

            // 下载页面
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "下载页面",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = "https://pages.example/StopBonus/download",
                    modifier = Modifier.clickable { uriHandler.openUri("https://pages.example/StopBonus/download") },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                    textDecoration = TextDecoration.Underline,
                )
            }

        }
    }

    // The snapshot is taken the first time the dialog is shown and dropped when the flag turns
    // false, because the remember call leaves composition with this branch; reopening re-reads the
    // properties.
    if (showSysProps) {
        val props = remember {
            // stringPropertyNames covers only entries whose key and value are both strings;
            // sorting the keys gives a stable alphabetical list, and a value that is gone by read
            // time becomes empty text, later shown as a dash.
            System.getProperties().stringPropertyNames().sorted().map { key ->
                key to (System.getProperty(key) ?: "")
            }
        }
        KeyValueDialog(
            title = "系统属性",
            items = props,
            onDismiss = { showSysProps = false },
        )
    }
    if (showEnvVars) {
        val envs = remember {
            // toSortedMap orders the variables by name, so this dialog lists them alphabetically
            // like the properties dialog.
            System.getenv().toSortedMap().map { it.key to it.value }
        }
        KeyValueDialog(
            title = "系统变量",
            items = envs,
            onDismiss = { showEnvVars = false },
        )
    }
}

/**
 * 一个简单的 key-value 列表弹窗，用于展示系统属性 / 环境变量。
 */
@Composable
private fun KeyValueDialog(
    title: String,
    items: List<Pair<String, String>>,
    onDismiss: () -> Unit,
) {
    // Tapping outside and pressing the close button both call the same onDismiss, so the caller's
    // flag is cleared either way.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            StopBonusTextButton(onClick = onDismiss, text = ComposableSingletonsAboutPageKt.closeText)
        },
        title = {
            Text(
                text = title,
                fontFamily = FontLXGWNeoXiHeiScreenFamily(),
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 360.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each entry shows the key above its value, with blank values replaced by a dash;
                // the 360 dp height cap plus verticalScroll makes long lists scroll inside the
                // dialog instead of growing it.
                items.forEach { (key, value) ->
                    Column {
                        Text(
                            text = key,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp,
                            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                        )
                        Text(
                            text = value.ifBlank { "-" },
                            fontSize = 13.sp,
                            fontFamily = FontLXGWNeoXiHeiScreenFamily(),
                        )
                    }
                }
            }
        },
    )
}

/**
 * Binary units: each step multiplies by 1024, so MIB is 1,048,576 and GIB is 1,073,741,824 bytes,
 * all held as Long.
 */
private const val KIB = 1024L
private const val MIB = KIB * 1024
private const val GIB = MIB * 1024

private fun formatBytes(bytes: Long): String {
    // Negative input is clamped to zero, so it prints as "0 B".
    val value = bytes.coerceAtLeast(0)
    // The largest unit the value reaches is chosen, testing from GiB down: 1,610,612,736 bytes
    // gives "1.5 GiB", 1536 gives "1.5 KiB", and 1023 stays "1023 B". format uses the default
    // locale, so the decimal separator may be a comma.
    return when {
        value >= GIB -> "%.1f GiB".format(value.toDouble() / GIB)
        value >= MIB -> "%.1f MiB".format(value.toDouble() / MIB)
        value >= KIB -> "%.1f KiB".format(value.toDouble() / KIB)
        else -> "$value B"
    }
}
