/*
 * Declares the two TTF fonts as lazily built `FontResource` properties on `Res.font`, each with a
 * single unqualified item under the shared resource prefix. It also provides the collector that
 * `Res.allFontResources` uses to map font names to those objects.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/"

public val Res.font.BTT: FontResource by lazy { FontResource("font:BTT", setOf(
    ResourceItem(emptySet(), MD + "font/BTT.ttf", -1, -1),
)) }

public val Res.font.LXGWNeoXiHeiScreen: FontResource by lazy { FontResource("font:LXGWNeoXiHeiScreen", setOf(
    ResourceItem(emptySet(), MD + "font/LXGWNeoXiHeiScreen.ttf", -1, -1),
)) }

/**
 * Keys are the bare property names, such as "BTT", not the "font:BTT" ids. Reading each property
 * here creates its lazy instance.
 */
@InternalResourceApi
internal fun _collectMainFont0Resources(map: MutableMap<String, FontResource>) {
    map.put("BTT", Res.font.BTT)
    map.put("LXGWNeoXiHeiScreen", Res.font.LXGWNeoXiHeiScreen)
}
