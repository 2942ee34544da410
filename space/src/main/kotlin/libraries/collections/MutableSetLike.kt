package libraries.collections

/**
 * A set that is safe to use from several threads.
 */
interface MutableSetLike<T> {
    val size: Int

    fun add(value: T)

    fun remove(value: T)

    fun contains(value: T): Boolean

    fun forEach(handler: (T) -> Unit)

    /**
     * True when some element satisfies the given predicate.
     */
    fun any(handler: (T) -> Boolean): Boolean

    fun all(handler: (T) -> Boolean): Boolean

    fun clear()

    fun copy(): MutableSetLike<T>

    /**
     * True when the set holds no elements.
     */
    fun isEmpty(): Boolean

    fun toList(): List<T>
}
