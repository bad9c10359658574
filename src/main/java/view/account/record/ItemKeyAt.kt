/*
 * Adapts a per-item key function to an index lookup over items.
 */
package view.account.record

class ItemKeyAt<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
