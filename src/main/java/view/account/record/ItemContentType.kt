/*
 * Adapts a per-item content-type function to an index lookup over items.
 */
package view.account.record

class ItemContentType<T>(private val contentType: (T) -> Any?, private val items: List<T>) :
    (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
