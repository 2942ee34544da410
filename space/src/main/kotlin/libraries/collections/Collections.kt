package libraries.collections

object Collections {
    /**
     * A set keeping the order of insertion.
     */
    fun <T> fastSet(): MutableSetLike<T> = wrapNormalSet(LinkedHashSet())

    /**
     * Entries keep their insertion order.
     */
    fun <K, V> fastMap(): MutableMapLike<K, V> = wrapNormalMap(LinkedHashMap())
}
