package runtime.x.primitives

/**
 * Steps through the items of a list: the first and last, and the ones next to a given item.
 */
interface NavigationIterator<T> {
    fun first(): T?

    fun last(): T?

    /** The item after [from]; the first one when [from] is not in the list. */
    fun next(from: T): T?

    /** The item before [from]; the last one when [from] is not in the list. */
    fun previous(from: T): T?
}

/**
 * Moves of keyboard navigation through a list. Each returns false when it did not move and the move is left to
 * the enclosing list.
 */
interface IterableNavigationActions {
    fun next(): Boolean

    fun previous(): Boolean
}

/**
 * Steps through the list that [items] gives at the time of each step.
 */
class NavigationIteratorImpl<T>(private val items: () -> List<T>) : NavigationIterator<T> {
    override fun first(): T? = items().firstOrNull()

    override fun last(): T? = items().lastOrNull()

    override fun next(from: T): T? {
        val list = items()
        // indexOf compares with equals and takes the first match, so with duplicates the step
        // starts from the first equal item.
        val index = list.indexOf(from)
        // For example, in [a, b, c], next(c) is null (the end) and next(x) is a.
        return if (index < 0) list.firstOrNull() else list.getOrNull(index + 1)
    }

    override fun previous(from: T): T? {
        val list = items()
        val index = list.indexOf(from)
        // For example, in [a, b, c], previous(a) is null and previous(x) is c.
        return if (index < 0) list.lastOrNull() else list.getOrNull(index - 1)
    }
}
