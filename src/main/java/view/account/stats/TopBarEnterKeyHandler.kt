/*
 * Handles Enter in the year field: on key release it calls onConfirm only when a year is entered,
 * yet consumes the event either way; every other key event passes on unhandled.
 */
package view.account.stats

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class TopBarEnterKeyHandler(
    private val onConfirm: () -> Unit,
    private val year: MutableState<Int?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyUp) {
            if (year.value != null) {
                onConfirm()
            }
            true
        } else false
    }
}
