/*
 * Declares each SVG drawable as a `DrawableResource` extension property on `Res.drawable`. Each
 * property is built lazily with an id of "drawable:" plus its name and one `ResourceItem` that
 * points at a file under the `MD` prefix. `_collectMainDrawable0Resources` then registers every
 * property by its bare name, and `Res.allDrawableResources` calls it to build the shared
 * name-to-resource map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix matches the one hard-coded in `Res.readBytes` and `Res.getUri`. Because of that, the
 * paths built here and paths passed to those functions resolve to the same files, so changing one
 * means changing the other.
 */
private const val MD = "composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/"

/**
 * The property name uses underscores, but the file name may use hyphens: this one reads
 * "drawable/angry-face-with-horns.svg". The empty qualifier set marks this item as the only
 * variant for the resource. Renaming the property or the file needs both sides kept in step.
 */
public val Res.drawable.angry_face_with_horns: DrawableResource by lazy { DrawableResource("drawable:angry_face_with_horns", setOf(
    ResourceItem(emptySet(), MD + "drawable/angry-face-with-horns.svg", -1, -1),
)) }

public val Res.drawable.enraged_face: DrawableResource by lazy { DrawableResource("drawable:enraged_face", setOf(
    ResourceItem(emptySet(), MD + "drawable/enraged-face.svg", -1, -1),
)) }

public val Res.drawable.folder: DrawableResource by lazy { DrawableResource("drawable:folder", setOf(
    ResourceItem(emptySet(), MD + "drawable/folder.svg", -1, -1),
)) }

/**
 * The `icon_*` resources keep underscores in their file names, unlike the hyphenated names above
 * and below. So the mapping from property to file is set per entry, not by one rule.
 */
public val Res.drawable.icon_add: DrawableResource by lazy { DrawableResource("drawable:icon_add", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_add.svg", -1, -1),
)) }

public val Res.drawable.icon_arrow_back: DrawableResource by lazy { DrawableResource("drawable:icon_arrow_back", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_arrow_back.svg", -1, -1),
)) }

public val Res.drawable.icon_clear: DrawableResource by lazy { DrawableResource("drawable:icon_clear", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_clear.svg", -1, -1),
)) }

public val Res.drawable.icon_date_range: DrawableResource by lazy { DrawableResource("drawable:icon_date_range", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_date_range.svg", -1, -1),
)) }

public val Res.drawable.icon_delete: DrawableResource by lazy { DrawableResource("drawable:icon_delete", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_delete.svg", -1, -1),
)) }

public val Res.drawable.icon_face: DrawableResource by lazy { DrawableResource("drawable:icon_face", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_face.svg", -1, -1),
)) }

public val Res.drawable.icon_home: DrawableResource by lazy { DrawableResource("drawable:icon_home", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_home.svg", -1, -1),
)) }

public val Res.drawable.icon_info: DrawableResource by lazy { DrawableResource("drawable:icon_info", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_info.svg", -1, -1),
)) }

public val Res.drawable.icon_kid_star: DrawableResource by lazy { DrawableResource("drawable:icon_kid_star", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_kid_star.svg", -1, -1),
)) }

public val Res.drawable.icon_warning: DrawableResource by lazy { DrawableResource("drawable:icon_warning", setOf(
    ResourceItem(emptySet(), MD + "drawable/icon_warning.svg", -1, -1),
)) }

/**
 * The two logo variants are separate resources, "logo-dark.svg" and "logo-white.svg", not
 * qualifier variants of one resource.
 */
public val Res.drawable.logo_dark: DrawableResource by lazy { DrawableResource("drawable:logo_dark", setOf(
    ResourceItem(emptySet(), MD + "drawable/logo-dark.svg", -1, -1),
)) }

public val Res.drawable.logo_white: DrawableResource by lazy { DrawableResource("drawable:logo_white", setOf(
    ResourceItem(emptySet(), MD + "drawable/logo-white.svg", -1, -1),
)) }

public val Res.drawable.pouting_cat: DrawableResource by lazy { DrawableResource("drawable:pouting_cat", setOf(
    ResourceItem(emptySet(), MD + "drawable/pouting-cat.svg", -1, -1),
)) }

/**
 * Registers all sixteen drawables under keys without the "drawable:" prefix. Reading each property
 * forces its lazy initialiser, so every resource object exists once this returns. A repeated key
 * would silently replace the earlier entry, because `put` overwrites.
 */
@InternalResourceApi
internal fun _collectMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
    map.put("angry_face_with_horns", Res.drawable.angry_face_with_horns)
    map.put("enraged_face", Res.drawable.enraged_face)
    map.put("folder", Res.drawable.folder)
    map.put("icon_add", Res.drawable.icon_add)
    map.put("icon_arrow_back", Res.drawable.icon_arrow_back)
    map.put("icon_clear", Res.drawable.icon_clear)
    map.put("icon_date_range", Res.drawable.icon_date_range)
    map.put("icon_delete", Res.drawable.icon_delete)
    map.put("icon_face", Res.drawable.icon_face)
    map.put("icon_home", Res.drawable.icon_home)
    map.put("icon_info", Res.drawable.icon_info)
    map.put("icon_kid_star", Res.drawable.icon_kid_star)
    map.put("icon_warning", Res.drawable.icon_warning)
    map.put("logo_dark", Res.drawable.logo_dark)
    map.put("logo_white", Res.drawable.logo_white)
    map.put("pouting_cat", Res.drawable.pouting_cat)
}
