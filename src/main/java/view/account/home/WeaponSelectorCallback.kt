/*
 * Stores each new text into the value state and sets the expanded state true on every change.
 */
package view.account.home

import androidx.compose.runtime.MutableState

class WeaponSelectorCallback(
    private val valueDelegate: MutableState<String>,
    private val expandedDelegate: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        valueDelegate.value = it
        expandedDelegate.value = true
    }
}
