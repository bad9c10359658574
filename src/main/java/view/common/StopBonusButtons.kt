/*
 * Wraps four Material 3 button kinds so each is drawn with the same 8 dp rounded shape, passing
 * the caller's click handler, modifier, enabled flag and content straight through. The shape lives
 * in one object, and all four wrappers read it from there.
 */
package view.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The Material 3 buttons, all with the one shape of this program.
 */
object StopBonusButtonDefaults {
    /**
     * All four wrappers below read this value, so changing it changes each of them.
     */
    val shape: Shape = RoundedCornerShape(8.dp)
}

/**
 * onClick, modifier and enabled are passed by position, so their order has to match Button's own
 * leading parameters.
 */
@Composable
fun StopBonusButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, shape = StopBonusButtonDefaults.shape, content = content)

/**
 * The slot is named text here, but it is handed on as the button's content, so it can hold any row
 * content.
 */
@Composable
fun StopBonusTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable RowScope.() -> Unit,
) = TextButton(onClick, modifier, enabled, shape = StopBonusButtonDefaults.shape, content = text)

/**
 * Same pass-through as the text button, with the tonal fill.
 */
@Composable
fun StopBonusFilledTonalButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable RowScope.() -> Unit,
) = FilledTonalButton(onClick, modifier, enabled, shape = StopBonusButtonDefaults.shape, content = text)

/**
 * Same pass-through as StopBonusButton, with elevation instead of a fill.
 */
@Composable
fun StopBonusElevatedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = ElevatedButton(onClick, modifier, enabled, shape = StopBonusButtonDefaults.shape, content = content)
