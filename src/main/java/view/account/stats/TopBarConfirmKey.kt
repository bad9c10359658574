/*
 * Key handler for the top bar's year and month pickers; an instance can be passed wherever a
 * KeyEvent-to-Boolean function is expected.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Enter 抬起且年/月均有值时调用 [onConfirm]。 */
class TopBarConfirmKey(
    private val onConfirm: () -> Unit,
    private val yearState: MutableState<Int?>,
    private val monthState: MutableState<Int?>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyUp) {
            val yv = yearState.value
            val mv = monthState.value
            if (yv != null && mv != null) {
                onConfirm()
            }
            // Every Enter key-up is reported as handled, even when a missing year or month skips
            // the confirmation.
            return true
        }
        // Enter key-down and all other keys return false and so pass on.
        return false
    }
}
