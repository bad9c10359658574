/*
 * `Res` is the root for resource access: its nested objects only carry the extension properties
 * declared elsewhere, and its two functions resolve raw paths under the shared prefix.
 */
package love.forte.bonus.bonus_self_desktop.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(ExperimentalResourceApi::class)
public object Res {
  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/$path")

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String = getResourceUri("composeResources/love.forte.bonus.bonus_self_desktop.generated.resources/$path")
}
