/*
 * Wraps a no-argument callback in a function object that forwards each call.
 */
package view.account.weapon

class DismissSheetCallback(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = onDismiss()
}
