/*
 * A key selector that ignores its argument and always returns null.
 */
package view.account.record

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
