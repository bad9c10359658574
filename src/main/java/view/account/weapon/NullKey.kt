package view.account.weapon

// Default key/content type of a lazy item: none
internal class NullKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item gets the same null.
     */
    override fun invoke(it: Any?): Nothing? = null
}
