package runtime.reactive

/**
 * A list that equals another only when both wrap the very same list, so a property holding it
 * fires on every new list without comparing the elements.
 */
interface RefComparableList<T> : List<T> {
    val list: List<T>
}

class RefComparableListImpl<T>(override val list: List<T>) : RefComparableList<T>, List<T> by list {
    /**
     * Equality goes by identity, not by elements: two wrappers of one list are equal, but equal
     * copies are not.
     */
    override fun equals(other: Any?): Boolean = other is RefComparableList<*> && list === other.list

    /**
     * Identity hash, to match equals, which compares the wrapped lists by reference.
     */
    override fun hashCode(): Int = System.identityHashCode(list)
}

/**
 * A mutable list compared by the identity of the list it wraps.
 */
interface RefComparableMutableList<T> : RefComparableList<T>, MutableList<T>

class RefComparableMutableListImpl<T>(override val list: MutableList<T>) : RefComparableMutableList<T>, MutableList<T> by list {
    /**
     * Also equals an immutable wrapper of the same list.
     */
    override fun equals(other: Any?): Boolean = other is RefComparableList<*> && list === other.list

    override fun hashCode(): Int = System.identityHashCode(list)
}
