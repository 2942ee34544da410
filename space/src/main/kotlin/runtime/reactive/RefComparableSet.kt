package runtime.reactive

/**
 * A set that equals another only when both wrap the very same set.
 */
interface RefComparableSet<K> : Set<K> {
    val set: Set<K>
}

class RefComparableSetImpl<K>(override val set: Set<K>) : RefComparableSet<K>, Set<K> by set {
    /**
     * Equal only to a wrapper of the very same set object, mutable or not; equal contents do not
     * count.
     */
    override fun equals(other: Any?): Boolean = other is RefComparableSet<*> && set === other.set

    override fun hashCode(): Int = System.identityHashCode(set)
}

/**
 * A mutable set compared by the identity of the set it wraps.
 */
interface RefComparableMutableSet<K> : RefComparableSet<K>, MutableSet<K>

class RefComparableMutableSetImpl<K>(override val set: MutableSet<K>) : RefComparableMutableSet<K>, MutableSet<K> by set {
    override fun equals(other: Any?): Boolean = other is RefComparableSet<*> && set === other.set

    /**
     * Identity hash of the wrapped set, so equal wrappers hash alike.
     */
    override fun hashCode(): Int = System.identityHashCode(set)
}
