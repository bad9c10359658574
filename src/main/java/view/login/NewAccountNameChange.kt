/*
 * Copies each edited text into the new-account name state as typed.
 */
package view.login

import androidx.compose.runtime.MutableState

internal class NewAccountNameChange(private val nameValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        nameValue.value = value
    }
}
