/*
 * Builds one lookup map per resource kind, keyed by bare resource name, each filled on first
 * access and then reused. The drawable and font maps are filled by the collector functions in the
 * other files, while the string, string-array and plural maps stay empty because nothing fills
 * them.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The mutable map is exposed through the read-only Map type, and `lazy` runs this block only once.
 * As a result, calling `_collectMainDrawable0Resources` here creates every drawable the first time
 * any caller reads this map.
 */
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectMainDrawable0Resources(map)
    map
}

public val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    map
}

public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()
    map
}

public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    map
}

public val Res.allFontResources: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    _collectMainFont0Resources(map)
    map
}
