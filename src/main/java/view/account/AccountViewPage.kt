/*
 * An account page that draws its right-hand content from the shared page state.
 */
package view.account

import androidx.compose.runtime.Composable

interface AccountViewPage {
    
    @Composable
    fun rightView(state: PageViewState)
}
