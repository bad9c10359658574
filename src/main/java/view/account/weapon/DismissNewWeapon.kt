/*
 * Callable that clears the shared createNewWeapon flag by setting its value to false.
 */
package view.account.weapon

import androidx.compose.runtime.MutableState

internal class DismissNewWeapon(
    private val createNewWeapon: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        createNewWeapon.value = false
    }
}
