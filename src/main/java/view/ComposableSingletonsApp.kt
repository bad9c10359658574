/*
 * Keeps shared composable lambdas in one object, so each use refers to the same instance instead
 * of creating a new lambda.
 */
package view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource

import love.forte.bonus.bonus_self_desktop.generated.resources.Res
import love.forte.bonus.bonus_self_desktop.generated.resources.icon_arrow_back

object ComposableSingletonsApp {
    /**
     * Action slot that draws nothing, for bars without actions.
     */
    internal val emptyActions: @Composable RowScope.() -> Unit = {}
    
    /**
     * Back-arrow icon, with "Back" as its content description.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.icon_arrow_back), "Back")
    }
    
}
